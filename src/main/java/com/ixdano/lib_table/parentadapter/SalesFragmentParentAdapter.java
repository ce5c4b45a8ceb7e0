/*
 * Renders each list item as a horizontal row of cells and wires sales-entry actions onto those
 * cells. The row's cell widths come from a TableColumnModel, and a subclass builds each cell. Row
 * indexes double as indexes into the shared MLotery list. In the first column, checking a box
 * marks the matching entry selected and refreshes the totals; unchecking asks whether to delete
 * it. In other columns, clicking the text loads the entry into the form fields held by Global.
 * Deletion runs through showDialog, then a server check or delete in EditTicketAsyncTask, then
 * hideDeletedRow, which drops the entry and gives the table view a new adapter. The context must
 * be an Activity that hosts every view id looked up here.
 */
package com.ixdano.lib_table.parentadapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.lib_table.TableColumnModel;
import com.ixdano.lib_table.adapter.SalesFragmentDataParentAdapter;
import com.ixdano.lib_table.providers.TableDataRowBackgroundProvider;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.SpinnerListener;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Subclasses supply only getCellView; row layout, cell sizing and all click handling happen here.
 */
public abstract class SalesFragmentParentAdapter<T> extends ArrayAdapter<T> {

    private static final String LOG_TAG = SalesFragmentParentAdapter.class.getCanonicalName();
    /**
     * Picks the stored procedure in salesDeleteCheck and the day token in salesOnAddDelete;
     * "Sales" and "SalesTomorrow" are matched exactly, and any other value, including the empty
     * default, takes the else branch.
     */
    private String formName = "";
    private int cellHeight = 100;
    private Object CHECK_TAG;
    private TableColumnModel columnModel;
    /**
     * getView calls this without a null check, so setRowBackgroundProvider must run before the
     * first row is drawn.
     */
    private TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;
    /**
     * Same list reference handed to the ArrayAdapter, so getData returns the list the adapter
     * itself reads from.
     */
    private final List<T> data;
    /**
     * Resource id -1 is passed because getView is overridden and never inflates a layout.
     */
    public SalesFragmentParentAdapter(final Context context, final TableColumnModel columnModel, final List<T> objects) {
        super(context, -1, objects);
        this.columnModel = columnModel;
        this.data = objects;
    }
    /**
     * The array is copied into an ArrayList because Arrays.asList is fixed-size and would reject
     * the adapter's add and remove; the column count starts at 0.
     */
    public SalesFragmentParentAdapter(final Context context, final T[] objects) {
        this(context, 0, new ArrayList<>(Arrays.asList(objects)));
    }
    /**
     * Starts with zero columns; setColumnCount or setColumnModel must supply them before rows
     * render anything.
     */
    public SalesFragmentParentAdapter(final Context context, final List<T> objects){
        this(context, 0, objects);
    }
    public SalesFragmentParentAdapter(final Context context, final List<T> objects, String formName) {
        this(context, 0, objects);
        this.formName = formName;
    }
    public SalesFragmentParentAdapter(final Context context, final int columnCount, final List<T> objects) {
        this(context, new TableColumnModel(columnCount), objects);
    }
    /**
     * Delegates to getItem, so an index outside the list throws IndexOutOfBoundsException.
     */
    public T getRowData(final int row) {
        return this.getItem(row);
    }
    public List<T> getData() {
        return data;
    }
    @Override
    public Context getContext() {
        return super.getContext();
    }
    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public Resources getResources() {
        return getContext().getResources();
    }
    /**
     * Builds a new row on every call and ignores convertView, so listeners are attached fresh each
     * time and never carry over from a recycled row.
     */
    public final View getView(final int rowIndex, final View convertView, final ViewGroup parent) {
        final LinearLayout rowView = new LinearLayout(this.getContext());
        rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.table_row_height)));
        rowView.setGravity(Gravity.CENTER_VERTICAL);

        T rowData = null;
        // An index past the list end leaves rowData null, and the background provider receives
        // that null.
        try {
            rowData = this.getItem(rowIndex);
        } catch (IndexOutOfBoundsException e) {
            Log.w(SalesFragmentParentAdapter.LOG_TAG, "No row date available for row with index " + rowIndex + ". Caught Exception: " + e.getMessage());
        }
        // Below API 16 only the deprecated setBackgroundDrawable exists.
        if (Build.VERSION.SDK_INT < 16) {
            rowView.setBackgroundDrawable(this.rowBackgroundProvider.getRowBackground(rowIndex, rowData));
        } else {
            rowView.setBackground(this.rowBackgroundProvider.getRowBackground(rowIndex, rowData));
        }
        // Integer division: a 1000 px parent with a weight sum of 7 gives 142 px per unit and
        // leaves 6 px unassigned; a weight sum of 0 throws ArithmeticException.
        final int columnUnitWidth = parent.getWidth() / columnModel.getColumnWeightSum();
        for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++) {
            // A null cell becomes an empty TextView so every column still occupies its slot.
            View cellView = getCellView(rowIndex, columnIndex, rowView);
            if (cellView == null) {
                cellView = new TextView(this.getContext());
            }

            // The casts assume each cell is a RelativeLayout whose first child is a CheckBox in
            // column 0 or a TextView elsewhere; any cast or null failure is swallowed, and that
            // cell simply gets no listener.
            try {
              if(columnIndex == 0){
                  final CheckBox checkbox=(CheckBox)( (RelativeLayout) cellView).getChildAt(0);
                  checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                          // Unchecking never deselects: the else branch re-checks the box, which
                          // runs this listener again with checked true, repaints the row, marks
                          // the entry selected and recomputes the totals before the delete prompt
                          // appears.
                          if(checkBox.isChecked()) {
                              RadioButton rbEmail = ((Activity) getContext()).findViewById(R.id.radio2);
                              rbEmail.setChecked(false);
                              // Restores the even or odd stripe colour by row parity, for example
                              // row 3 gets table_data_row_odd.
                              if ((rowIndex % 2) == 0) {
                                  rowView.setBackgroundColor(getResources().getColor(R.color.table_data_row_even));
                              } else {
                                  rowView.setBackgroundColor(getResources().getColor(R.color.table_data_row_odd));
                              }
                              // The adapter position is used directly as the MLotery list index,
                              // so the two lists must stay in the same order and length.
                              MLotery.getInstance().getLoteriesList().get(rowIndex).setSelected(checkBox.isChecked());
                              setTotalCount_Amount();
                          }else {
                              checkbox.setChecked(true);
                              // isChecked is already true again here because of the re-check
                              // above.
                              MLotery.getInstance().getLoteriesList().get(rowIndex).setSelected(checkBox.isChecked());
                              showDialog(rowIndex);
                          }
                      }
                  });
              }else{
                  // Entries open for editing only while the global editable flag is set.
                  if(Global.getInstance().getFlagEditable()) {
                      TextView tvlotteryName = (TextView) ((RelativeLayout) cellView).getChildAt(0);
                      // editTicket reads this view's tag as an Integer list index, so the subclass
                      // must tag the text view with its row.
                      tvlotteryName.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              editTicket(v);
                          }
                      });
                  }
              }
            }catch (Exception e){}

            // The pixel width is set first; LinearLayout then shares any leftover space by weight,
            // which absorbs the remainder lost in the unit division.
            final int columnWeight = columnModel.getColumnWeight(columnIndex);
            final int cellWidth = columnUnitWidth * columnWeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, (int) getResources().getDimension(R.dimen.table_row_cell_height));
            layoutParams.weight = columnModel.getColumnWeight(columnIndex);
            cellView.setLayoutParams(layoutParams);
            rowView.addView(cellView);
        }
        return rowView;
    }
    /**
     * Cancel leaves the checkbox checked and the entry selected. Ok splits by the entry's editable
     * flag: a non-null flag is checked with the server before deletion, while a null flag goes to
     * salesOnAddDelete.
     */
    public void showDialog(final int index){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        // Setting Dialog Title
        alertDialog.setTitle("Edit Ticket");
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure, You want to delete this ticket ?");
        // Setting OK Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if(MLotery.getInstance().getLoteriesList().get(index).getEditable() != null){
                    salesDeleteCheck(MLotery.getInstance().getLoteriesList().get(index).getSalesID(), MLotery.getInstance().getLoteriesList().get(index).getSalesDetailID(), index);
                }
                else {
                    salesOnAddDelete(MLotery.getInstance().getLoteriesList().get(index), index);
                }

            }
        });
        // Setting Negative "Cancel" Btn
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    /**
     * Copies the tapped entry into the shared form, using the view's tag as the index into the
     * MLotery list.
     */
    private void editTicket(View v){
        String lotteryID = MLotery.getInstance().getLoteriesList().get((Integer)v.getTag()).getLotteryID();
        String ticketName = MLotery.getInstance().getLoteriesList().get((Integer)v.getTag()).getTicketName();
        String serialNo = MLotery.getInstance().getLoteriesList().get((Integer)v.getTag()).getSerialNo().toString();
        int length = serialNo.toString().length();
        int count = MLotery.getInstance().getLoteriesList().get((Integer)v.getTag()).getCount();

        // The spinner variant is rebuilt with a blank first MTicket followed by the entry's
        // ticket, then selects the position selectedItemPosition finds for its lottery ID; without
        // a spinner, the plain text field gets the ticket name instead.
        if(Global.getInstance().getATLotteryNameNew() != null){
            MTicket model = new MTicket();
            MTicket.getInstance().getMTicketList().clear();
            MTicket.getInstance().getMTicketList().add(model);

            MTicket model1 = new MTicket();
            model1.setTicketName(ticketName);
            model1.setLotteryID(lotteryID);
            model1.setSelected(true);
            MTicket.getInstance().getMTicketList().add(model1);

            Global.getInstance().getATLotteryNameNew().setItems(MTicket.getInstance().getMTicketList(), selectedItemPosition(lotteryID), false, new SpinnerListener() {
                @Override
                public void onItemsSelected(List<MTicket> items) {
                }
            });
        }else if(Global.getInstance().getATLotteryName() != null) {
            Global.getInstance().getATLotteryName().setText("" + ticketName);
        }

        // The serial number's character count selects the matching radio button, so "7" checks
        // radio1 and "42" checks radio2; lengths other than 1 to 3 leave the radios as they were.
        switch(length)
        {
            case 1 :
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio2)).setChecked(false);
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio3)).setChecked(false);
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio1)).setChecked(true);
                break;
            case 2 :
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio1)).setChecked(false);
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio3)).setChecked(false);
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio2)).setChecked(true);
                break;
            case 3:
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio1)).setChecked(false);
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio2)).setChecked(false);
                ((RadioButton)((Activity) getContext()).findViewById(R.id.radio3)).setChecked(true);
                break;
        }

        ((Activity) getContext()).findViewById(R.id.atetCustomerName).setEnabled(false);
        ((Activity) getContext()).findViewById(R.id.cbany).setEnabled(false);

        // Records the length, serial, count and entry index in Global so later form actions know
        // which entry is being edited.
        Global.getInstance().setEditLength(length);
        Global.getInstance().getEtSerialNo().setText(""+serialNo);
        Global.getInstance().getEtCount().setText("" + count);
        Global.getInstance().setEdit_LoteryID((Integer)v.getTag());
    }
    public void setRowBackgroundProvider(final TableDataRowBackgroundProvider<? super T> rowBackgroundProvider) {
        this.rowBackgroundProvider = rowBackgroundProvider;
    }
    /**
     * Sums count and amount over selected entries only. The count is shown truncated to an int in
     * both count fields, and the amount goes through ".###", so 12.3456 shows as "12.346" and 0.25
     * as ".25". Any exception, such as a missing view, is swallowed and leaves the fields
     * unchanged.
     */
    void setTotalCount_Amount() {
        try{
            double count = 0;
            double amount = 0;
            List<MLotery> list = MLotery.getInstance().getLoteriesList();
            for (int i=0; i<list.size(); i++){
                if(list.get(i).isSelected()){
                    count = count+list.get(i).getCount();
                    amount = amount+list.get(i).getAmount();

                }
            }
            EditText etTotalcount = (EditText) ((Activity)getContext()).findViewById(R.id.etTotalCount);
            EditText etTotalcount1 = (EditText) ((Activity)getContext()).findViewById(R.id.etTotalCount1);
            EditText etTotalsalesamt = (EditText) ((Activity)getContext()).findViewById(R.id.etTotalSalesAmt);

            etTotalcount.setText(""+(int)count);
            etTotalcount1.setText(""+(int)count);
            DecimalFormat df = new DecimalFormat(".###");
            etTotalsalesamt.setText(""+df.format(amount));
        }catch (Exception e){

        }
    }

    /**
     * Linear search by lottery ID that returns the first matching index, or -1 when nothing
     * matches.
     */
    int selectedItemPosition(String lotteryDisplayName) {
        for (int i = 0; i < MTicket.getInstance().getMTicketList().size(); i++) {
            if ((MTicket.getInstance().getMTicketList().get(i).getLotteryID().equals(lotteryDisplayName)))
                return i;
        }
        return -1;
    }


    /**
     * Every row reports itself disabled, so the list fires no item click or selection; interaction
     * happens only through the listeners set on cell children.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public TableColumnModel getColumnModel() {
        return columnModel;
    }

    public void setColumnModel(final TableColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    public int getColumnCount() {
        return this.columnModel.getColumnCount();
    }

    /**
     * Changes the shared column model in place, so any other holder of the same model sees the new
     * count.
     */
    public void setColumnCount(final int columnCount) {
        this.columnModel.setColumnCount(columnCount);
    }

    public void setColumnWeight(final int column, final int weight) {
        this.columnModel.setColumnWeight(column, weight);
    }

    public int getColumnWeight(final int column) {
        return this.columnModel.getColumnWeight(column);
    }

    public int getColumnWeightSum() {
        return this.columnModel.getColumnWeightSum();
    }
    /**
     * The pipe-separated names and values are matched by position, so SalesID pairs with Salesid.
     * The call runs asynchronously, and its answer is handled in the SALESLINEDELETEcheck branch
     * of onPostExecute; exceptions while starting it are swallowed.
     */
    public void salesDeleteCheck(String SalesID, String SalesDetailID, int pos){
        try
        {
            String SPname = "";
            if(formName.equals("Sales"))
                SPname = "USP_SALESLINEDELETEcheck";
            else if(formName.equals("SalesTomorrow"))
                SPname = "USP_SALESLINEDELETEcheckTomorrow";
            else
                SPname = "USP_SALESLINEDELETEcheck_extend";
            String param = "Salesid|SALESDETAILID";
            String paramValue = SalesID+"|"+SalesDetailID;
            new EditTicketAsyncTask((Activity) getContext(), enumParser.SALESLINEDELETEcheck, pos).execute(SPname, param, paramValue);
        }
        catch (Exception e) {}
    }
    /**
     * Reached only from the check result; the row is hidden only when the server answers "true".
     */
    public void salesDelete(String SalesID, String SalesDetailID, int pos){
        try
        {
            String SPname = "USP_SALESLINEDELETEv";
            String param = "Salesid|SALESDETAILID";
            String paramValue = SalesID+"|"+SalesDetailID;
            new EditTicketAsyncTask((Activity) getContext(), enumParser.SALESLINEDELETE, pos).execute(SPname, param, paramValue);
        }catch (Exception e){ }
    }
    /**
     * Handles entries whose editable flag is null. A non-numeric login, login-type or customer id
     * throws NumberFormatException, which is logged and shown as a toast. The eight values follow
     * the order of the eight names, with the device's ANDROID_ID sent as ProcessID.
     */
    public void salesOnAddDelete(MLotery obj, int pos){
        try{
            String SPname = "ClearBlankstockistQuotaUncheck", day = "";
            if(formName.equals("Sales"))
                day = "Today";
            else if(formName.equals("SalesTomorrow"))
                day = "Tom";
            else
                day = "ext";
            int userLoginID = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int customerid = Integer.parseInt(obj.getCustomerID());
            String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String param = "ticket|serial|customer|stockist|count|logintype|ProcessID|Day";
            String paramValue = obj.getLotteryID()+"|"+obj.getSerialNo()+"|"+customerid+"|"+userLoginID+"|"+obj.getCount()+"|"+logintype+"|"+androidId+"|"+day;
            new EditTicketAsyncTask((Activity) getContext(), enumParser.REMOVE_ADD, pos).execute(SPname, param, paramValue);
        }catch (Exception e){
            Log.w(LOG_TAG, "Unable to delete the entry: " + e.getMessage());
            Toast.makeText(getContext(), "Unable to delete the entry.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * remove(get(pos)) removes the first element equal to that entry. A new adapter is then
     * installed so row positions again match the shortened list, and the totals are recomputed
     * even when removal failed.
     */
    private void hideDeletedRow(int pos){
        try{
            MLotery.getInstance().getLoteriesList().remove(MLotery.getInstance().getLoteriesList().get(pos));
            SalesFragmentdataTableView tableView = ((SalesFragmentdataTableView)((Activity)getContext()).findViewById(R.id.tableView));
            tableView.setDataAdapter(new SalesFragmentDataParentAdapter(getContext(), MLotery.getInstance().getLoteriesList(), formName));
        }catch (Exception e){}
        setTotalCount_Amount();
    }

    /**
     * Inner, non-static class so the result handler can call the adapter's delete, hide and total
     * methods. execute expects three strings: procedure name, pipe-joined parameter names and
     * pipe-joined values.
     */
    public class EditTicketAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;
        private enumParser enmParser;
        private String[] loginData = new String[0];
        private String[] data;
        private final int index;
        private AlertDialog internetDialog;
        private ProgressDialog alertDialog;

        public EditTicketAsyncTask(Activity activity, enumParser enm, int pos) {
            context = activity;
            enmParser = enm;
            index = pos;
        }
        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(this.context, "login", "no internet access");
        }
        @Override
        protected Object doInBackground(String... params) {
            // Check requests go through CallStoreProcedure and the two delete kinds through
            // CallExecuteSP; any other enum value returns null, which matches no branch in
            // onPostExecute.
            switch (enmParser){
                case SALESLINEDELETEcheck:
                    return CallStoreProcedure(params[0],params[1],params[2]);
                case SALESLINEDELETE:
                    return CallExecuteSP(params[0],params[1],params[2]);
                case REMOVE_ADD:
                    return CallExecuteSP(params[0],params[1],params[2]);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Object s) {
            try {
                SoapObject result = null;
                switch (enmParser){
                    case SALESLINEDELETEcheck:
                        try{
                            // If the request failed, s is the fallback String, the cast throws,
                            // and the user sees a toast instead of a crash.
                            result = (SoapObject) ((SoapObject)s).getProperty(1);
                        }catch(Exception e){
                            Toast.makeText(getContext(), "Unable to delete the entry.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty result is treated as nothing left on the server, so the row is
                        // removed locally without a second call.
                        if(result.toString().equals("anyType{}")){
                            hideDeletedRow(index);
                            return;
                        }
                        // Reads the first record of the first table in the response.
                        SoapObject Child = (SoapObject) ((SoapObject) result.getProperty(0)).getProperty(0);
                        String edit = "";
                        // The flag column is accepted in either capitalisation; with neither
                        // present the lookup uses an empty name.
                        if(Child.hasProperty("EDIT")) {
                            edit = "EDIT";
                        }else if(Child.hasProperty("Edit")){
                            edit = "Edit";
                        }
                        if(Child.getProperty(edit).toString().equals("Y")){
                            // Ids returned by the server take priority; otherwise the entry's
                            // stored ids are used.
                            if(Child.hasProperty("SalesID") && Child.hasProperty("SalesDetailID")) {
                                String SalesID = Child.getProperty("SalesID").toString();
                                String SalesDetailID = Child.getProperty("SalesDetailID").toString();
                                salesDelete(SalesID, SalesDetailID, index);
                            }
                            else{
                                String SalesID = MLotery.getInstance().getLoteriesList().get(index).getSalesID();
                                String SalesDetailID = MLotery.getInstance().getLoteriesList().get(index).getSalesDetailID();
                                salesDelete(SalesID, SalesDetailID, index);
                            }
                        }else {
                            Toast.makeText(getContext(), "Draw already over and you can't delete the entry.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case SALESLINEDELETE:
                        try{
                            // Only a SoapPrimitive whose value is "true" hides the row. Any other
                            // value does nothing, and the fallback String makes the cast throw,
                            // which shows a toast.
                            if( ((SoapPrimitive)s).getValue().toString().equals("true")){
                                hideDeletedRow(index);
                            }
                        }catch (Exception e){
                            Toast.makeText(getContext(), "Unable to delete the entry.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case REMOVE_ADD:
                        try{
                            // The row is hidden whatever the server returned.
                            hideDeletedRow(index);
                        }catch (Exception e){}
                        break;
                }
            }
            catch (Exception ex){
                // Unexpected errors are reported through MainActivity.ErrorLog with the first
                // stack frame, but only when a network is available.
                if (NetworkUtils.isNetworkAvailable(context))
                {
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0]).toString(), context);
                }
            }



        }
        /**
         * Sends raw SQL text with the server and database names from Global, and returns the SOAP
         * response or, on any exception, the fallback string.
         */
        public Object CallSQLWebsevice(String sSql) {
            String DATABASE_NAME = Global.getInstance().getDbName();
            String SERVER_NAME = Global.getInstance().getServerName();

            //Create request
            String SOAP_ACTION = "http://tempuri.org/" + "ExecuteSP";
            // Placeholder text resembling an empty result; because it is a String, callers that
            // cast it to a SOAP type fail.
            Object output = "anyType{schema=anyType{element=anyType{}}; " +
                    "diffgram=anyType{}; " +
                    "}";
            try {
                //Create request
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "ExecuteSP");
                //Property which holds input parameters
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", SERVER_NAME);
                request.addProperty("sDBName", DATABASE_NAME);

                //Create envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // The request is set both as bodyOut and through setOutputSoapObject; dotNet true
                // applies ksoap2's .NET-style encoding.
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                //Invole web service
                httpTransport.call(SOAP_ACTION, envelope);
                //Get the response
                output = envelope.getResponse();
                return output;
            } catch (Exception e) {
                return output;
            }
        }

        /**
         * Calls GetDataTableSP, which returns a table, so the check path can read rows. Any
         * network or parse exception returns the fallback string instead of throwing.
         */
        public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
            String DATABASE_NAME = Global.getInstance().getDbName();
            String SERVER_NAME = Global.getInstance().getServerName();

            //Create request
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object output = "anyType{schema=anyType{element=anyType{}}; " +
                    "diffgram=anyType{};" +
                    "}";
            try {
                //Create request
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                //Property which holds input parameters
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", SERVER_NAME);
                request.addProperty("DBName", DATABASE_NAME);

                //Create envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                //Invole web service
                httpTransport.call(SOAP_ACTION, envelope);
                //Get the response
                output = envelope.getResponse();
                return output;
            } catch (Exception e) {
                return output;
            }
        }

        /**
         * Uses the same ExecuteSP action as CallSQLWebsevice but sends procedure name, parameter
         * and server properties instead of raw SQL; failures also return the fallback string.
         */
        public Object CallExecuteSP(String SP_Name, String Param, String ParamVal) {
            String DATABASE_NAME = Global.getInstance().getDbName();
            String SERVER_NAME = Global.getInstance().getServerName();

            //Create request
            String SOAP_ACTION = "http://tempuri.org/" + "ExecuteSP";
            Object output = "anyType{schema=anyType{element=anyType{}}; " +
                    "diffgram=anyType{}; " +
                    "}";
            try {
                //Create request
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "ExecuteSP");
                //Property which holds input parameters
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", SERVER_NAME);
                request.addProperty("DBName", DATABASE_NAME);

                //Create envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                //Invole web service
                httpTransport.call(SOAP_ACTION, envelope);
                //Get the response
                output = envelope.getResponse();
                return output;
            } catch (Exception e) {
                return output;
            }
        }
    }
}
