/*
 * Keeps state shared by the app's screens, plus static helpers for dates, ticket numbers and
 * repeated characters. Connection settings (SOAP address, update value, server and database name)
 * and several edit flags are static, so every caller sees the same values whichever object it goes
 * through. Per-instance fields hold widget references and selection state that one screen
 * registers and another reads through getInstance(). Widget getters return null until some screen
 * has called the matching setter. The date helpers each build new SimpleDateFormat objects on
 * every call, so they hold no shared formatter state.
 */
package com.ixdano.utils;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.view.EditSalesdataTableView;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.multispinner.MultiSpinnerSearch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Global  {

	/**
	 * Created on the first getInstance() call and reused after that.
	 */
	private static Global instance;
	/**
	 * Defaults to the empty string, so a read before the setter runs returns "" rather than null.
	 */
	private static String SoapAdd="";
	private static String UpdateApp="";
	private static String serverName="";
	private static String dbName="";
	/**
	 * These statics are also read and written by instance methods such as isFromEdit and setFLAG,
	 * so the values are shared by every Global object.
	 */
	private static boolean setTextCustomer=false;
	private static boolean fromEdit=false;
	private static int Edit_LoteryID;
	private static Boolean FLAG=true;
	private static Boolean FLAG_EDITABLE=true;

	/**
	 * Public and mutable, so callers change the list directly rather than through accessors.
	 */
	public  ArrayList<String> winpos =new ArrayList<String>();
	private  CustomAutoCompleteView ATLotteryName;
	private CustomAutoCompleteView AtCustomerName;
	private SalesFragmentdataTableView tableView;

	/**
	 * "EMPTY" is the default marker for no selection, and the same default is used for
	 * isBillSelected.
	 */
	private String CheckedTAG = "EMPTY";
	private String server;
	public static String SubStkRateMDELETEFLAG = "";
	public static String CommAgentMDELETEFLAG = "";
	public static String StkRateMDELETEFLAG = "";


	private EditSalesdataTableView EditSalesTableView;
	private TextView etdate;
	private EditText etSerialNo;
	private EditText etCount;

	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;

	private int editLength;
	private String[] arrTempres;
	private String ExtendedDrawDate="";
	private String isBillSelected = "EMPTY";

	private static int Edit_BillNO;
	private MultiSpinnerSearch ATLotteryNameNew;
	private String VersionName;

	public Global() {
	}


	public String getExtendedDrawDate() {
		return ExtendedDrawDate;
	}

	public void setExtendedDrawDate(String ExtendedDrawDate) {
		this.ExtendedDrawDate = ExtendedDrawDate;
	}

	public String isBillSelected() {
		return isBillSelected;
	}

	public void setBillSelected(String isBillSelected) {
		this.isBillSelected = isBillSelected;
	}

	/**
	 * Synchronized so that two threads calling at the same moment cannot each create their own
	 * instance.
	 */
	public static synchronized Global getInstance()
	{
		if(instance==null)
		{
			instance=new Global();
		}
		return instance;
	}

	public static String getSoapAdd() {
		return SoapAdd;
	}

	public static void setSoapAdd(String soapAdd) {
		SoapAdd = soapAdd;
	}

	public static String getUpdateApp() {
		return UpdateApp;
	}

	public static void setUpdateApp(String UpdateApp) {
		Global.UpdateApp = UpdateApp;
	}


	public static String getServerName() {
		return serverName;
	}


	public static void setServerName(String serverName) {
		Global.serverName = serverName;
	}


	public static String getDbName() {
		return dbName;
	}

	public static void setDbName(String dbName) {
		Global.dbName = dbName;
	}


	public static boolean isSetTextCustomer() {
		return setTextCustomer;
	}


	public static void setSetTextCustomer(boolean setTextCustomer) {
		Global.setTextCustomer = setTextCustomer;
	}

	public MultiSpinnerSearch getATLotteryNameNew() {
		return ATLotteryNameNew;
	}

	public void setATLotteryNameNew(MultiSpinnerSearch ATLotteryNameNew) {
		this.ATLotteryNameNew = ATLotteryNameNew;
	}

	public static int getEdit_BillNO() {
		return Edit_BillNO;
	}

	public static void setEdit_BillNO(int i) {
		Global.Edit_BillNO = i;
	}

	/**
	 * Appends "-2016" and parses with the default locale's month names. For example, "07-Mar"
	 * becomes "07-Mar-2016", which prints as "03/07/2016". On a ParseException it prints the stack
	 * trace and returns "".
	 */
	public static String dateFormater(String inDate) {
		String outDate="";

		SimpleDateFormat parseFormat=new SimpleDateFormat("dd-MMM-yyyy");
		SimpleDateFormat printFormat=new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		try {

			outDate = printFormat.format(parseFormat.parse(inDate+"-2016"));
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return outDate;
	}

	/**
	 * DateFormat.parse reads only the leading text, so for an input of "07/03/2016" the appended
	 * "-2016" is ignored and the result is "03/07/2016". For an input of "07/03", the "-" does not
	 * match "/", and the method returns "".
	 */
	public static String dateFormater1(String inDate) {
		String outDate="";

		SimpleDateFormat parseFormat=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		SimpleDateFormat printFormat=new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		try {

			outDate = printFormat.format(parseFormat.parse(inDate+"-2016"));
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return outDate;
	}

	/**
	 * Parses the same way as dateFormater1 but prints in yyyy-MM-dd form, so "07/03/2016" gives
	 * "2016-03-07". It returns "" on a ParseException.
	 */
	public static String dateFormater4(String inDate) {
		String outDate="";

		SimpleDateFormat parseFormat=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		SimpleDateFormat printFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {

			outDate = printFormat.format(parseFormat.parse(inDate+"-2016"));
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return outDate;
	}

	/**
	 * Differs from dateFormater4 in two ways: it catches every exception without logging, and it
	 * returns null on failure. A null input becomes the text "null-2016", which fails to parse and
	 * so also yields null.
	 */
	public static String dateFormater5(String date) {

		String outDate  = null;

		SimpleDateFormat parseFormat=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		SimpleDateFormat printFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {

			outDate = printFormat.format(parseFormat.parse(date+"-2016"));
		} catch (Exception e) {
		}
		return outDate;

	}

	/**
	 * Left-pads a numeric ticket with zeros up to the length of valSerialNo, but only when 1 to 3
	 * characters are missing. Any other difference, including zero or a negative one, returns the
	 * ticket unchanged.
	 */
	public static String setTicketNo(String ticket, String valSerialNo) {



		int charCount = valSerialNo.length();
		// throws NumberFormatException if the ticket is not numeric
		Integer.parseInt(ticket);
		int sLen = ticket.length();
		int addZero = charCount - sLen;

		// For example, the ticket "45" with the serial "12345" gives addZero = 3, so the result is
		// "00045". A gap of 4 would leave "45" unpadded.
		switch (addZero) {
		case 3:
			ticket = "000".concat(ticket);
			break;

		case 2:
			ticket = "00".concat(ticket);
			break;

		case 1:
			ticket = "0".concat(ticket);
			break;
		}

		return ticket;

	}

  public static String dateFormater2(String date4){
	  String outDate = null;

      // h prints hours 1 to 12 beside the AM/PM marker, so "2016-03-07T12:05:09" prints "07/03/16
      // 12:05:09:PM". Only ParseException is caught, and failure returns null.
      SimpleDateFormat parseFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
      SimpleDateFormat printFormat=new SimpleDateFormat("dd/MM/yy h:mm:ss:a");
      try {

          outDate = printFormat.format(parseFormat.parse(date4));

      } catch (ParseException e) {

          e.printStackTrace();
      }
        return outDate;
  }

	/**
	 * Keeps only the date part, so "2016-03-07T12:05:09" becomes "07/03/16". It returns null after
	 * a ParseException.
	 */
	public static String dateFormater3(String date3){
		String outDate = null;

		SimpleDateFormat parseFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		SimpleDateFormat printFormat=new SimpleDateFormat("dd/MM/yy", Locale.US);
		try {

			outDate = printFormat.format(parseFormat.parse(date3));

		} catch (ParseException e) {

			e.printStackTrace();
		}
		return outDate;
	}

	public static String convert(String data){

		// Converts the given date to dd-MM-yyyy; on failure the input is returned unchanged

		String date = data;
		String pattern = "dd-MM-yyyy";

		SimpleDateFormat formatter = new SimpleDateFormat(pattern);

		try {
			// An ISO timestamp is cut at the T, so "2016-03-07T10:00:00" is parsed from
			// "2016-03-07" and returns "07-03-2016".
			if(date.contains("T")) {
				String dateBeforeT = date.split("T")[0];
				String pattern1 = "yyyy-MM-dd";
				SimpleDateFormat formatter1 = new SimpleDateFormat(pattern1);
				Date fromDate = formatter1.parse(dateBeforeT);

				return formatter.format(fromDate);
			}
			else {
				String separator = "-";
				String[] split = date.split(separator);
				int year = Integer.parseInt(split[0]);

				// A first field above 13 cannot be a month, so the input is taken as year-first.
				// For example, "2016-03-07" gives "07-03-2016", while "03-07-2016" has a first
				// field of 3, is read as month-first, and gives "07-03-2016".
				if(year > 13) {
					//yyyy-MM-dd
					String pattern1 = "yyyy-MM-dd";
					SimpleDateFormat formatter1 = new SimpleDateFormat(pattern1);
					Date fromDate = formatter1.parse(date);

					return formatter.format(fromDate);
				}
				else {


					//MM-dd-yyyy
					String pattern1 = "MM-dd-yyyy";
					SimpleDateFormat formatter1 = new SimpleDateFormat(pattern1);
					Date fromDate = formatter1.parse(date);

					date = formatter.format(fromDate);

					return date;
				}

			}
		} catch (Exception e) {

			// Reached on a non-numeric first field (NumberFormatException), on a parse failure, or
			// on a null input. In each case the original value is returned.
			return date;
		}
	}
	/**
	 * Returns true if the number of consecutive equal characters
	 * reaches the given length.
	 */

	public static Boolean HasConsecutiveChars(String source, int sequenceLength) {
		// An empty string skips this check but then fails the loop test (0 < -1), so it also
		// returns false.
		if (source.length() == 1)
			return false;
		int counter = 1;
		int i = 0;
		while (i < source.length() - 1) {
			// The pre-increment both moves the loop forward and compares each character with the
			// next. For "aab" with a length of 2, the first pair matches, the counter reaches 2,
			// and the method returns true. A mismatch resets the count, so "abab" never gets past
			// 1.
			if (source.charAt(i) == source.charAt(++i)) {
				counter += 1;
				if (counter >= sequenceLength) {

					return true;
				}
			} else
				counter = 1;

		}
		return false;
	}

	public String[] getArrTempres() {
		return arrTempres;
	}

	public void setArrTempres(String[] arrTempres) {
		this.arrTempres = arrTempres;
	}

	public RadioButton getRb1() {
		return rb1;
	}

	public void setRb1(RadioButton rb1) {
		this.rb1 = rb1;
	}

	public RadioButton getRb2() {
		return rb2;
	}

	public void setRb2(RadioButton rb2) {
		this.rb2 = rb2;
	}

	public RadioButton getRb3() {
		return rb3;
	}

	public void setRb3(RadioButton rb3) {
		this.rb3 = rb3;
	}

	public int getEditLength() {
		return editLength;
	}

	public void setEditLength(int editLength) {
		this.editLength = editLength;
	}

	public boolean isFromEdit() {
		return fromEdit;
	}

	/**
	 * Writes the static field, so the flag changes for every holder of a Global object, not just
	 * this one.
	 */
	public void setFromEdit(boolean fromEdit) {
		Global.fromEdit = fromEdit;
	}

	public int getEdit_LoteryID() {
		return Edit_LoteryID;
	}

	public void setEdit_LoteryID(int edit_LoteryID) {
		Edit_LoteryID = edit_LoteryID;
	}



	public Boolean getFlagEditable() {
		return FLAG_EDITABLE;
	}

	/**
	 * Static, unlike its getter, so the flag can be set without fetching the instance.
	 */
	public static void setFlagEditable(Boolean flagEditable) {
		FLAG_EDITABLE = flagEditable;
	}


	public EditText getEtSerialNo() {
		return etSerialNo;
	}


	public void setEtSerialNo(EditText etSerialNo) {
		this.etSerialNo = etSerialNo;
	}


	public EditText getEtCount() {
		return etCount;
	}


	public void setEtCount(EditText etCount) {
		this.etCount = etCount;
	}


	public Boolean getFLAG() {
		return FLAG;
	}

	public void setFLAG(Boolean fLAG) {
		FLAG = fLAG;
	}



	public String getCheckedTAG() {
		return CheckedTAG;
	}


	public void setCheckedTAG(String checkedTAG) {
		CheckedTAG = checkedTAG;
	}






	public CustomAutoCompleteView getAtCustomerName() {
		return AtCustomerName;
	}


	public void setAtCustomerName(CustomAutoCompleteView atCustomerName) {
		AtCustomerName = atCustomerName;
	}


	public TextView getEtdate() {
		return etdate;
	}


	public void setEtdate(TextView etdate) {
		this.etdate = etdate;
	}


	public CustomAutoCompleteView getATLotteryName() {
		return ATLotteryName;
	}


	public void setATLotteryName(CustomAutoCompleteView aTLotteryName) {
		ATLotteryName = aTLotteryName;
	}


	public SalesFragmentdataTableView getTableView() {
		return tableView;
	}


	public void setTableView(SalesFragmentdataTableView tableView) {
		this.tableView = tableView;
	}


	public EditSalesdataTableView getEditSalesTableView() {
		return EditSalesTableView;
	}


	public void setEditSalesTableView(EditSalesdataTableView editSalesTableView) {
		EditSalesTableView = editSalesTableView;
	}

	public String getVersionName() {
		return VersionName;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	/**
	 * Returns the per-instance server field, which is separate from the static serverName used by
	 * getServerName.
	 */
	public String getServerType() {
		return server;
	}

	public void setServerType(String server) {
		this.server = server;
	}
}
