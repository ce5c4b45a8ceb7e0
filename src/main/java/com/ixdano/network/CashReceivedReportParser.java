/*
 * Reads a cash-received report from a SOAP response into the MCashReceivedReport singleton.
 * parseData clears the singleton's list, walks the rows under the response's second property, and
 * builds one model per row. Each name in Params is copied onto that model through setModetData,
 * and the model is then appended with setLoteriesList. Amounts and balance stay as text, exactly
 * as the response prints them.
 */
package com.ixdano.network;

import com.ixdano.model.MCashReceivedReport;

import org.ksoap2.serialization.SoapObject;

public class CashReceivedReportParser {

	/**
	 * The _x0020_ sequences stand for spaces escaped inside XML element names. These strings must
	 * be spelled exactly like the elements and like the enumParseer constants, because valueOf is
	 * used for the lookup.
	 */
	public static String[] Params = { "customerid", "username",
			"Amount_x0020_to_x0020_Receive", "Amount_x0020_to_x0020_Give",
			"Balance" };
	
	public enum enumParseer {
		customerid, username, Amount_x0020_to_x0020_Receive, Amount_x0020_to_x0020_Give, Balance
	}
	
	private enumParseer enumValue;

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MCashReceivedReport mData = MCashReceivedReport.getInstance();
			// The clear runs before the failure check, so an anyType{} result or an exception
			// leaves the list empty or partly refilled.
			MCashReceivedReport.getInstance().getLoteriesList().clear();

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// Failure
			if (result.toString().equals("anyType{}"))
				return false;
			SoapObject root, childRoot;
			root = (SoapObject) result.getProperty(0);

			for (int i = 0; i < root.getPropertyCount(); i++) {
				childRoot = (SoapObject) root.getProperty(i);

				MCashReceivedReport mModel = new MCashReceivedReport();
				for (int l = 0; l < Params.length; l++) {
					String params = Params[l];
					enumValue = enumParseer.valueOf(params);

					// A value of anyType{} is skipped and keeps the model's default. An absent
					// element is stored as an empty string.
					if (childRoot.hasProperty(Params[l])){
						if (!childRoot.getProperty(Params[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									Params[l]).toString();
							setModetData(enumValue, mModel, data);
						} 
					} else {
						setModetData(enumValue, mModel, "");
					}
				}
				MCashReceivedReport.getInstance().setLoteriesList(mModel);
			}

			return true;

		} catch (Exception e) {

			return false;
		}

	}

	void setModetData(enumParseer field, MCashReceivedReport mData, String data) {
		switch (field) {
		case customerid:
			mData.setCustomerid(data);
			break;
		case username:
			mData.setUsername(data);
			break;
		case Amount_x0020_to_x0020_Receive:
			mData.setAmount_x0020_to_x0020_Receive(data);
			break;
		case Amount_x0020_to_x0020_Give:
			mData.setAmount_x0020_to_x0020_Give(data);
			break;
		case Balance:
			mData.setBalance(data);
			break;
		default:
			break;
		}
	}
}
