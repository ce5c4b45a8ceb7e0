/*
 * Turns a SOAP response into bank-account rows kept by the MBankReceiptBankData singleton.
 * parseData resets the singleton's bank list and reads the rows under the second child of the
 * response. For each row, setModetData copies every name in BankReceiptBankParams onto a new
 * model, and that model is then handed to the singleton. An empty result or any exception makes it
 * return false.
 */
package com.ixdano.network;

import com.ixdano.model.MBankReceiptBankData;

import org.ksoap2.serialization.SoapObject;

public class BankReceiptBankDataParser {

	/**
	 * Each name must match an enuMBankReceiptBankData constant exactly, because parseData looks it
	 * up with valueOf. A mismatch throws, and the whole parse returns false.
	 */
	public static String[] BankReceiptBankParams = { "AccountHeadID", "Description" };
	
	public enum enuMBankReceiptBankData {
		AccountHeadID, Description
	}
	
	private enuMBankReceiptBankData enumValue;
	

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MBankReceiptBankData mData = new MBankReceiptBankData();
			MBankReceiptBankData.getInstance().getBankList().clear();
			// The clear and this blank model both come before the result check, so even a false
			// return leaves the list reset.
			MBankReceiptBankData.getInstance().setBankList(new MBankReceiptBankData());

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// Failure
			if (result.toString().equals("anyType{}"))
				return false;
			SoapObject root, childRoot;
			root = (SoapObject) result.getProperty(0);

			for (int i = 0; i < root.getPropertyCount(); i++) {
				// Parsing Bank Details
				childRoot = (SoapObject) root.getProperty(i);

				MBankReceiptBankData mModel = new MBankReceiptBankData();
				for (int l = 0; l < BankReceiptBankParams.length; l++) {
					String params = BankReceiptBankParams[l];
					enumValue = enuMBankReceiptBankData.valueOf(params);

					// Each column is handled in one of three ways: absent becomes an empty string,
					// present as anyType{} is skipped and keeps the model's default, and any other
					// value is copied as text.
					if (childRoot.hasProperty(BankReceiptBankParams[l])){
						if (!childRoot.getProperty(BankReceiptBankParams[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									BankReceiptBankParams[l]).toString();
							setModetData(enumValue, mModel, data);
						} 
					} else {
						setModetData(enumValue, mModel, "");
					}
				}
				MBankReceiptBankData.getInstance().setBankList(mModel);
			}

			return true;

		} catch (Exception e) {

			// Rows already handed to the singleton before the exception stay there.
			return false;
		}

	}

	void setModetData(enuMBankReceiptBankData field, MBankReceiptBankData mData, String data) {
		switch (field) {
		case AccountHeadID:
			mData.setAccountHeadID(data);
			break;
		case Description:
			mData.setDescription(data);
			break;
		default:
			break;
		}
	}

}
