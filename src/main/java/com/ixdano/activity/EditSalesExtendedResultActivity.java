/*
 * Shows a table of the user's extended sales bills and lets them pick one to edit or delete,
 * depending on the FLAG extra in the launching Intent. onCreate sets up the toolbar, shares the
 * table view through Global and calls Loadbill, which asks the server for the bills through
 * AsyncData. The action button's onClick reads the chosen bill from Global. For edit it either
 * returns the bill to the caller with result code 1 at once or first asks the server. For delete
 * it confirms, deletes the bill on the server and returns result code 2. LocalAsyncTask runs those
 * two SOAP calls off the main thread and handles their replies on the activity.
 */
package com.ixdano.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixdano.R;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.EditSalesdataTableView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.AsyncData;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EditSalesExtendedResultActivity extends AppCompatActivity implements View.OnClickListener {

	private Toolbar toolbar;
	public Boolean AbleToEditOrNot = false;
	/**
	 * Both values are parsed from the MUserLogin singleton when the activity object is
	 * constructed, before onCreate runs, so the stored login type and user ID must be numeric
	 * strings by then; logintype later decides whether bills load and whether edit needs a server
	 * check.
	 */
	int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
	int createdby = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		try {
			setContentView(R.layout.act_edit_sales);
			try
			{
				// The header text depends on FLAG: any case of "Edit" gives the edit title, and
				// every other value gives the delete title. Back only finishes the activity and
				// sets no result.
				if(findViewById(R.id.toolbar) != null){

					Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

					TextView tvToolbarHeader = toolbar.findViewById(R.id.toolbarHeader);

					if(getIntent().getStringExtra("FLAG").equalsIgnoreCase("Edit")) {
						tvToolbarHeader.setText("Edit Sales Extended Result");
					}else {
						tvToolbarHeader.setText("Delete Sales Extended Result");
					}

					TextView btnExit = toolbar.findViewById(R.id.btnExit);
					btnExit.setText("Back");
					btnExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try{
								finish();
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
					});
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme));
			}

			// onClick compares FLAG exactly with EDIT and DELETE to choose the action.
			FLAG = getIntent().getStringExtra("FLAG");
			EditSalesdataTableView tableView = (EditSalesdataTableView) findViewById(R.id.tableView);

			tableView.addDataClickListener(new EditSalesExtendedResultActivity.CarClickListener());

			// Stored in Global so that onClick can count the loaded rows through this shared
			// reference's adapter.
			Global.getInstance().setEditSalesTableView(tableView);

			Button editBtn = (Button) findViewById(R.id.btnAction);

			editBtn.setOnClickListener(EditSalesExtendedResultActivity.this);

			Loadbill();

		}catch(Exception e)
		{
			// Errors go to the server log only when a network is available; the entry carries the
			// exception text and its first stack frame.
			if (NetworkUtils.isNetworkAvailable(this)) {
				MainActivity.ErrorLog("EditSalesExtendedResultActivity", "onCreate", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
			}
		}
	}

	/**
	 * Runs one stored-procedure call chosen by enmParser. doInBackground takes the procedure name,
	 * a pipe-separated list of parameter names and the matching pipe-separated values, and
	 * onPostExecute acts on the reply on the UI thread. The non-cancelable progress dialog from
	 * onPreExecute blocks the screen until then.
	 */
	public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
		private final Context context;
		private ProgressDialog alertDialog;
		private androidx.appcompat.app.AlertDialog internetDialog;
		private String[] loginData = new String[0];
		private Global global = Global.getInstance();
		private enumParser enmParser;
		private final String ServerName;
		private final String DBName;

		public LocalAsyncTask(Activity context, enumParser enmParser, String Servername,String DBname) {
			super();
			this.enmParser = enmParser;
			this.context = context;
			this.ServerName  = Servername ;
			this.DBName  = DBname ;
		}
		public LocalAsyncTask(Activity context,  String Servername,String DBname) {
			super();
			this.context = context;
			this.ServerName  = Servername ;
			this.DBName  = DBname ;
		}
		@Override
		protected void onPreExecute() {
			alertDialog = new ProgressDialog(context);
			alertDialog.setMessage(context.getResources().getString(R.string.Loading));
			alertDialog.setCancelable(false);
			alertDialog.show();

			internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
		}

		@Override
		protected Object doInBackground(String... data) {
			Object response = null;
			// data needs at least three entries; any other parser value leaves the response null.
			switch (enmParser) {
				case GET_DELETE_SALES_NEW:
					response = CallExecuteSP(data[0],data[1],data[2]);
					break;
				case GET_MABLE_TO_EDIT_ORNOT:
					response = CallStoreProcedure(data[0], data[1], data[2]);
					break;

				default:
					break;
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The dismiss and all reply handling run only when onPreExecute created the dialog. A
			// failed SOAP call arrives here as the caught Exception and ends with a toast.
			if (alertDialog != null) {
				alertDialog.dismiss();
				if (result instanceof Exception) {
					Toast.makeText(getApplicationContext(), "Unable to complete the request, please try again", Toast.LENGTH_SHORT).show();
					return;
				}
				AlertDialog actions = null;
				AlertDialog.Builder builder ;
				switch (enmParser) {
					case GET_MABLE_TO_EDIT_ORNOT:

						try {
							// The reply is read as a DataSet: property 1 holds the diffgram
							// wrapper, its first child is the table and that table's first child
							// is the first row. A wrapper that prints as anyType{} has no rows, so
							// editing is refused.
							SoapObject resObj = (SoapObject) result;
							SoapObject resTAble = (SoapObject) resObj.getProperty(1);
							if (!(resTAble.toString().equals("anyType{}"))) {
								SoapObject diffgram = (SoapObject) resTAble.getProperty(0);
								SoapObject IsSalesNew = (SoapObject) diffgram.getProperty(0);

								// Editing is allowed only when the row's Minutes value is empty
								// (anyType{}). The bill ID and nickname then go back to the caller
								// with result code 1, the same result that login types 1, 5 and 7
								// get directly in onClick.
								if (IsSalesNew.getProperty("Minutes").toString().equals("anyType{}")) {
									Intent intent = new Intent();
									intent.putExtra("MESSAGE", selectedBillId);
									intent.putExtra("NICK", nickName);
									setResult(1, intent);
									finish();
								} else {
									Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							if (NetworkUtils.isNetworkAvailable(EditSalesExtendedResultActivity.this)) {
								MainActivity.ErrorLog("EditSalesExtendedResultActivity", "GET_MABLE_TO_EDIT_ORNOT", e.toString(), String.valueOf(e.getStackTrace()[0]),EditSalesExtendedResultActivity.this);
							}
						}
						break;
					case GET_DELETE_SALES_NEW:
						try {
							// The reply is compared as text, so only the exact string true counts
							// as a successful delete. The caller receives result code 2 only after
							// the user taps Ok.
							if (result.toString().equals("true")) {
								builder = new AlertDialog.Builder(EditSalesExtendedResultActivity.this);
								builder.setMessage("Bill has been Deleted: " +selectedBillId);
								builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.putExtra("MESSAGE", selectedBillId);
										setResult(2, intent);
										finish();
									}
								});
								actions = builder.create();
								actions.show();
							} else {
								Toast.makeText(getApplicationContext(), "Draw time is over, so you can't delete the bill", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception ex) {
							if (NetworkUtils.isNetworkAvailable(EditSalesExtendedResultActivity.this)) {
								MainActivity.ErrorLog("EditSalesExtendedResultActivity", "GET_DELETE_SALES_NEW", ex.toString(), String.valueOf(ex.getStackTrace()[0]),EditSalesExtendedResultActivity.this);
							}
						}
						break;
					default:
						break;
				}
			}
		}

		/**
		 * Sends ExecuteSP as a SOAP 1.1 request with dotNet encoding. It passes the procedure
		 * name, the parameters, and the server and database names given to the constructor.
		 * Returns the parsed response object, or the caught Exception so onPostExecute can tell
		 * failure apart.
		 */
		public Object CallExecuteSP(String SP_Name, String Param, String ParamVal) {

			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "ExecuteSP";
			String SOAP_ACTION = NAMESPACE + METHOD_NAME;
			// empty table response used when the call fails
			Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
			try {

				SoapObject request = new SoapObject(
						context.getResources().getString(
								R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);

				request.addProperty("SP_Name", SP_Name);
				request.addProperty("Param", Param);
				request.addProperty("ParamVal", ParamVal);
				request.addProperty("ServerName", ServerName);
				request.addProperty("DBName", DBName);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						context.getResources().getString(R.string.SOAP_ADDRESS));

				androidHttpTransport.call(SOAP_ACTION, envelope);
				response = envelope.getResponse();
			} catch (Exception ex) {
				response = ex;
			}
			return response;
		}
		/**
		 * Builds the same request as CallExecuteSP but calls GetDataTableSP, whose table-shaped
		 * reply onPostExecute walks for the edit check.
		 */
		public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {

			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "GetDataTableSP";
			String SOAP_ACTION = NAMESPACE + METHOD_NAME;
			// empty table response used when the call fails
			Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
			try {

				SoapObject request = new SoapObject(
						context.getResources().getString(
								R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);

				request.addProperty("SP_Name", SP_Name);
				request.addProperty("Param", Param);
				request.addProperty("ParamVal", ParamVal);
				request.addProperty("ServerName", ServerName);
				request.addProperty("DBName", DBName);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						context.getResources().getString(R.string.SOAP_ADDRESS));

				androidHttpTransport.call(SOAP_ACTION, envelope);
				response = envelope.getResponse();
			} catch (Exception ex) {
				response = ex;
			}
			return response;
		}
	}

	/**
	 * Filled by onClick from the Global selection and read by the task's reply handlers to build
	 * result Intents and messages.
	 */
	String selectedBillId = "";
	private String nickName = "";

	private String FLAG;

	/**
	 * Bills are not requested for login types 9, 10 and 11. For the others, names and values are
	 * sent as pipe-joined lists: with createdby 42 and logintype 3, the names "created|logintype"
	 * pair with the value "42|3".
	 */
	private void Loadbill() {
		if (logintype != 9 && logintype != 10 && logintype != 11) {
			try {
				enumParser enmParser = null;

				enmParser = enumParser.GET_Bill;

				String param = "created|logintype";
				String value = createdby + "|" + logintype;
				AsyncData d = new AsyncData(this, enmParser, Global.getInstance().getServerName(),Global.getInstance().getDbName());
				d.execute(new String[] { "Get_MSalesbillExtended", param, value });
			} catch (Exception e) {
				if (NetworkUtils.isNetworkAvailable(this)) {
					MainActivity.ErrorLog("EditSalesExtendedResultActivity", "Loadbill", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
				}
			}
		}
	}

	/**
	 * Reached only in edit mode for login types other than 1, 5 and 7. It asks the server whether
	 * the selected bill may still be edited, and the answer is handled under
	 * GET_MABLE_TO_EDIT_ORNOT.
	 */
	public void MAbleToEditOrNot() {
		try {
			enumParser enmParser = enumParser.GET_MABLE_TO_EDIT_ORNOT;

			String param ="";
			String value =   "";
			Global.getInstance();
			String ServerName=Global.getInstance().getServerName();
			Global.getInstance();
			String DBName=Global.getInstance().getDbName();
			LocalAsyncTask d = new LocalAsyncTask(this, enmParser, ServerName,DBName);
			d.execute(new String[] { "MAbletoeditornot", param, value });
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				MainActivity.ErrorLog("EditSalesExtendedResultActivity", "MAbleToEditOrNot", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
			}
		}
	}

	/**
	 * The login type is sent as the raw string from MUserLogin; for bill 57 and type 3 the value
	 * is "57|3".
	 */
	public void DeleteSalesNew(String SalesId) {
		try {
			enumParser enmParser = null;

			enmParser = enumParser.GET_DELETE_SALES_NEW;

			String param = "id|logintype";
			String value = SalesId + "|" + MUserLogin.getInstance().getTypeOfLoginID();
			LocalAsyncTask d = new LocalAsyncTask(this, enmParser, Global.getInstance().getServerName(),Global.getInstance().getDbName());
			d.execute(new String[] { "deletesalesnewReplaceExtendedv", param, value });
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				MainActivity.ErrorLog("EditSalesExtendedResultActivity", "DeleteSalesNew", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// selected bill is "id!nick" or "EMPTY"
		if(!Global.getInstance().isBillSelected().contains("EMPTY")) {
			// For "123!ABC" the ID becomes 123 and the nickname ABC; "123" splits into one part,
			// so the nickname is cleared. A selection that contains EMPTY is copied whole and
			// stops at the check below.
			String[] values = Global.getInstance().isBillSelected().split("!");
			selectedBillId = Global.getInstance().isBillSelected().split("!")[0];
			if(values.length > 1) {
				nickName = Global.getInstance().isBillSelected().split("!")[1];
			} else {
				nickName = "";
			}
		} else {
			selectedBillId = Global.getInstance().isBillSelected();
		}

		if(Global.getInstance().isBillSelected().equals("EMPTY")) {
			Toast.makeText(EditSalesExtendedResultActivity.this, "Please Select Bill ...", Toast.LENGTH_SHORT).show();
			return;
		}
		// Edit mode marks Global as editable first. Login types 1, 5 and 7 then return the bill at
		// once with result code 1, and all others wait for the server check.
		if(FLAG.equals("EDIT")) {
			Global.getInstance().setFlagEditable(true);

			try {
				if (logintype == 1 || logintype == 5 || logintype == 7) {
					Intent intent = new Intent();
					intent.putExtra("MESSAGE", selectedBillId);
					intent.putExtra("NICK", nickName);
					setResult(1, intent);
					finish();
				} else {
					MAbleToEditOrNot();
				}
			} catch(Exception e) {
				if (NetworkUtils.isNetworkAvailable(this)) {
					MainActivity.ErrorLog("EditSalesExtendedResultActivity", "onClickEdit", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
				}
			}
		}

		// Deletion needs at least one loaded row and a confirmation; the delete request starts
		// only from the Ok button.
		if(Global.getInstance().getEditSalesTableView().getDataAdapter().getData().size() > 0) {
			if(FLAG.equals("DELETE")) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Are you sure , You want to delete bill no: " + selectedBillId);
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DeleteSalesNew(selectedBillId);
						}
					}).setNegativeButton("cancel", null);
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				} catch(Exception e) {
					if (NetworkUtils.isNetworkAvailable(this)) {
						MainActivity.ErrorLog("EditSalesExtendedResultActivity", "onClickDelete", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
					}
				}
			}
		} else {
			Toast.makeText(EditSalesExtendedResultActivity.this, "No Bill ...", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Row taps only show the ticket name and serial number; the action button reads the selected
	 * bill from Global instead.
	 */
	private class CarClickListener implements TableDataClickListener<MLotery> {
		@Override
		public void onDataClicked(int rowIndex, MLotery clickedData) {
			String toastMessage = clickedData.getTicketName() + " " + clickedData.getSerialNo();
			Toast.makeText(EditSalesExtendedResultActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
		}
	}

}
