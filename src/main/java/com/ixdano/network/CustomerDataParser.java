/*
 * Fills the MCustomer singleton's customer list from a SOAP response, using a column list supplied
 * by the caller. parseData resets the list, adds a blank MCustomer, and then appends one model per
 * row under the response's second property. setModetData turns each named column into a setter
 * call. An empty anyType{} result counts as success here; only a thrown exception returns false.
 */
package com.ixdano.network;

import com.ixdano.model.MCustomer;
import com.ixdano.utils.enumData;

import org.ksoap2.serialization.SoapObject;

public class CustomerDataParser {
	
	private enumData.enumCustomerParser enumCustomerParser;

	/**
	 * Every entry in Proparams must name an enumData.enumCustomerParser constant, because valueOf
	 * throws on any other name. Only names that also have a case in setModetData are stored.
	 */
	public boolean parseData(Object responce, String[] Proparams) {
		try {
			@SuppressWarnings("unused")
			MCustomer mData = MCustomer.getInstance();
			MCustomer.getInstance().getCustomers().clear();
			MCustomer.getInstance().setCustomers(new MCustomer());

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// An empty result still counts as success
			if (!result.toString().equals("anyType{}")) {
		
				SoapObject root, childRoot;
				root = (SoapObject) result.getProperty(0);

				for (int i = 0; i < root.getPropertyCount(); i++) {
					// Parsing Customer Details
					childRoot = (SoapObject) root.getProperty(i);

					MCustomer mModel = new MCustomer();
					for (int l = 0; l < Proparams.length; l++) {
						String params = Proparams[l];
						enumCustomerParser = enumData.enumCustomerParser.valueOf(params);

						if (childRoot.hasProperty(Proparams[l])){
							if (!childRoot.getProperty(Proparams[l])
									.toString()
									.equals("anyType{}")) {
								String data = childRoot.getProperty(
										Proparams[l]).toString();
								setModetData(enumCustomerParser, mModel, data);
							} 
						} else {
							// An absent column is set to an empty string. A present anyType{}
							// value is left at the model's default.
							setModetData(enumCustomerParser, mModel, "");
						}
					}
					MCustomer.getInstance().setCustomers(mModel);
				}
			}

			return true;

		} catch (Exception e) {

			// A ClassCastException, a bad column name or a null Proparams with a non-empty result
			// all return false here. Rows appended before the error are kept.
			return false;
		}

	}

	void setModetData(enumData.enumCustomerParser field, MCustomer mModel, String data) {
		switch (field) {
		case UserLoginID:
			mModel.setUserLoginID(data);
			break;
		case Customer:
			mModel.setCustomer(data);
			break;
		case TypeOfLoginID:
			mModel.setTypeOfLoginID(data);
			break;
		case Description:
			mModel.setDescription(data);
			break;
		case PreferredDB:
			mModel.setPreferredDB(data);
			break;
		default:
			break;
		}
	}

}
