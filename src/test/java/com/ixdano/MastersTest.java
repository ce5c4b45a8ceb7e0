package com.ixdano;

import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdano.activity.MainActivity;
import com.ixdano.model.MTicket;
import com.ixdano.multispinner.MultiSpinnerSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MastersTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the drawer entry (Master is group 3) and returns the screen it shows. */
    private static View open(MainActivity main, int child) {
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        ExpandableListView.OnChildClickListener click = ReflectionHelpers.getField(drawer, "mOnChildClickListener");
        click.onChildClick(drawer, null, 3, child, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        return screen.getView();
    }

    /** Every text under the view, joined by " | ". */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> all = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.add(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return String.join(" | ", all);
    }

    /** The rows a table shows (child 1 is its list). */
    private static List<String> rows(View table) {
        ListView list = (ListView) ((ViewGroup) table).getChildAt(1);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    private static boolean shows(View table, String row) {
        return rows(table).contains(row);
    }

    /** Opens the suggestions of the box and taps the row showing the name. */
    private static void pick(AutoCompleteTextView box, String name) {
        int[] at = {-1};
        View[] row = {null};
        waitFor(() -> {
            ListAdapter adapter = box.getAdapter();
            for (int i = 1; adapter != null && i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, box.getRootView() instanceof ViewGroup ? (ViewGroup) box.getRootView() : null);
                if (texts(view).startsWith(name + " | ") || texts(view).equals(name)) {
                    at[0] = i;
                    row[0] = view;
                    return true;
                }
            }
            return false;
        });
        box.showDropDown();
        ListPopupWindow popup = ReflectionHelpers.getField(box, "mPopup");
        popup.getListView().performItemClick(row[0], at[0], at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the named lotteries in the multi-select's list and closes it. */
    private static void pickLotteries(MultiSpinnerSearch spinner, String... names) {
        waitFor(() -> {
            List<String> offered = new ArrayList<>();
            for (MTicket ticket : ReflectionHelpers.<List<MTicket>>getField(spinner, "items")) {
                offered.add(ticket.getTicketName());
            }
            return offered.containsAll(Arrays.asList(names));
        });
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).equals(name)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private BigDecimal rate(String column, int customer, int lottery) throws Exception {
        return (BigDecimal) server.query("SELECT " + column + " FROM MSalesRateMaster WHERE CustomerID = ? AND LotteryMasterID = ?",
                customer, lottery).get(0).get(column);
    }

    @Test
    public void adminSetsAStockistsRateForTwoLotteries() throws Exception {
        View screen = open(logIn("admin"), 0);
        View table = screen.findViewById(R.id.tableView);
        waitFor(() -> shows(table, "Dear Morning | 000 | stockist | 9.000 | 10.000"));

        pick(screen.findViewById(R.id.etStockist), "stockist");
        ((Spinner) screen.findViewById(R.id.spGroup)).setSelection(0);
        pickLotteries(screen.findViewById(R.id.etLoteryName), "Dear Morning", "Lucky Star");
        type(screen, R.id.txtAmount, "12");
        screen.findViewById(R.id.btnSave).performClick();
        waitForToast("Record has been saved/updated");
        waitFor(() -> shows(table, "Dear Morning | 000 | stockist | 0.000 | 12.000")
                && shows(table, "Lucky Star | 000 | stockist | 0.000 | 12.000"));
        assertEquals(new BigDecimal("12.000"), rate("AgentAmount", 7, 1));
        assertEquals(new BigDecimal("12.000"), rate("AgentAmount", 7, 2));
        assertEquals(new BigDecimal("5.000"), rate("AgentAmount", 7, 3));
        assertEquals(1, server.query("SELECT * FROM MSalesRateMaster WHERE CustomerID = 7 AND LotteryMasterID = 1").size());
    }
}
