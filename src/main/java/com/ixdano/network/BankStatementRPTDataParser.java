/*
 * Parses a bank statement report from a SOAP response into the MBankStatementRPTTable singleton's
 * item list, one model per row. parseData clears the list, walks the rows under the response's
 * second property, and uses setModetData to copy each named column. SalesDate is the only column
 * reshaped, by passing it through convert before it is stored. The method returns false when the
 * result is anyType{} or anything throws.
 */
package com.ixdano.network;

import com.ixdano.model.MBankStatementRPTTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class BankStatementRPTDataParser {

	/**
	 * Account_x0020_Head uses the XML name escape for a space, so it matches the element name
	 * exactly as the service sends it. The enum constant carries the same spelling so that valueOf
	 * can find it.
	 */
	public static String[] DepositAmtPaymentParams = { "SalesDate", "Customer",
			"Type", "Dr", "Cr", "Naration", "Account_x0020_Head" };
	
	public enum enuMDepositAmountPaymentData {
		SalesDate, Customer, Type, Dr, Cr, Naration, Account_x0020_Head	
	}
	
	private enuMDepositAmountPaymentData enumValue;
	

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MBankStatementRPTTable mData = MBankStatementRPTTable.getInstance();
			MBankStatementRPTTable.getInstance().getListItems().clear();

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// Failure
			if (result.toString().equals("anyType{}"))
				return false;
			SoapObject root, childRoot;
			root = (SoapObject) result.getProperty(0);

			for (int i = 0; i < root.getPropertyCount(); i++) {
				childRoot = (SoapObject) root.getProperty(i);

				MBankStatementRPTTable mModel = new MBankStatementRPTTable();
				for (int l = 0; l < DepositAmtPaymentParams.length; l++) {
					String params = DepositAmtPaymentParams[l];
					enumValue = enuMDepositAmountPaymentData.valueOf(params);

					if (childRoot.hasProperty(DepositAmtPaymentParams[l])){
						if (!childRoot.getProperty(DepositAmtPaymentParams[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									DepositAmtPaymentParams[l]).toString();
							setModetData(enumValue, mModel, data);
						} 
					} else {
						setModetData(enumValue, mModel, "");
					}
				}
				MBankStatementRPTTable.getInstance().setListItems(mModel);
			}

			return true;

		} catch (Exception e) {

			return false;
		}

	}

	void setModetData(enuMDepositAmountPaymentData field, MBankStatementRPTTable mData, String data) {
		switch (field) {
		case Account_x0020_Head:
			mData.setAccount_x0020_Head(data);
			break;
		case Cr:
			mData.setCr(data);
			break;
		case Customer:
			mData.setCustomer(data);
			break;
		case Dr:
			mData.setDr(data);
			break;
		case Naration:
			mData.setNaration(data);
			break;
		case SalesDate:
			// A missing SalesDate arrives here as an empty string, and convert turns that into
			// null. The stored date is therefore null for both missing and unparseable values.
			mData.setSalesDate(convert(data));
			break;
		case Type:
			mData.setType(data);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Normalises a date string to dd-MM-yyyy. The input is read in one of three formats:
	 * yyyy-MM-dd followed by a T and a time, plain yyyy-MM-dd, or MM-dd-yyyy. It is public and has
	 * no state, so other code can call it directly.
	 */
	public String convert(String data){
		SimpleDateFormat sourceDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		try{
			// Everything from the T onward, such as a time part, is dropped before parsing.
			if (data.contains("T")) {
				String s = data.split("T")[0];
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				Date date = format2.parse(s);
				data = sourceDate.format(date);
			} else {
				// A leading part above 13 can only be a year
				if (Integer.parseInt(data.split("-")[0]) > 13) {
					SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					Date date = format2.parse(data);
					data = sourceDate.format(date);
				} else {
					SimpleDateFormat format2 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
					Date date = format2.parse(data);
					data = sourceDate.format(date);
				}
			}
		} catch(Exception e){
			// Null input, non-numeric text and text that fails to parse all end here. The caller
			// gets null instead of the original string.
			return null;
		}
		return data;
	}

}
