/*
 * Fills the MBankReceiptCustomerData singleton's customer list from a SOAP response. parseData
 * clears the list, then takes the rows under the first child of the response's second property. It
 * builds one model per row by passing each name in BankReceiptCustomerParams through setModetData,
 * then appends that model to the singleton. It returns true once every row is read, and false for
 * an anyType{} result or any thrown exception.
 */
package com.ixdano.network;

import com.ixdano.model.MBankReceiptCustomerData;

import org.ksoap2.serialization.SoapObject;

public class BankReceiptCustomerDataParser {

	/**
	 * The loop order follows this array, and each entry is turned into an enum constant with
	 * valueOf. Adding a column therefore needs a matching constant and a case in setModetData, or
	 * the column is dropped or the parse fails.
	 */
	public static String[] BankReceiptCustomerParams = { "UserLoginID",
			"Customer", "TypeOfLoginID", "Description" };
	
	public enum enuMBankReceiptCustomerData {
		UserLoginID, Customer, TypeOfLoginID, Description
	}
	
	private enuMBankReceiptCustomerData enumValue;
	

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MBankReceiptCustomerData mData = new MBankReceiptCustomerData();
			// No blank placeholder is added here, so after the clear the list holds only parsed
			// rows. Because the clear runs before the result check, an anyType{} response leaves
			// the list empty.
			MBankReceiptCustomerData.getInstance().getCustomerList().clear();

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// Failure
			if (result.toString().equals("anyType{}"))
				return false;
			
			SoapObject root, childRoot;
			root = (SoapObject) result.getProperty(0);

			for (int i = 0; i < root.getPropertyCount(); i++) {
				// Parsing Customer Details
				childRoot = (SoapObject) root.getProperty(i);

				MBankReceiptCustomerData mModel = new MBankReceiptCustomerData();
				for (int l = 0; l < BankReceiptCustomerParams.length; l++) {
					String params = BankReceiptCustomerParams[l];
					enumValue = enuMBankReceiptCustomerData.valueOf(params);

					// A missing column is set to an empty string. A column whose value prints as
					// anyType{} gets no setter call at all.
					if (childRoot.hasProperty(BankReceiptCustomerParams[l])){
						if (!childRoot.getProperty(BankReceiptCustomerParams[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									BankReceiptCustomerParams[l]).toString();
							setModetData(enumValue, mModel, data);
						} 
					} else {
						setModetData(enumValue, mModel, "");
					}
				}
				MBankReceiptCustomerData.getInstance().setCustomerList(mModel);
			}

			return true;

		} catch (Exception e) {

			// Casts that do not fit the expected shape, such as a row that is not a SoapObject,
			// end here. Any rows added before that point are kept.
			return false;
		}

	}

	void setModetData(enuMBankReceiptCustomerData field, MBankReceiptCustomerData mData, String data) {
		switch (field) {
		case UserLoginID:
			mData.setUserLoginID(data);
			break;
		case Customer:
			mData.setCustomer(data);
			break;
		case TypeOfLoginID:
			mData.setTypeOfLoginID(data);
			break;
		case Description:
			mData.setDescription(data);
			break;
		default:
			break;
		}
	}

}
