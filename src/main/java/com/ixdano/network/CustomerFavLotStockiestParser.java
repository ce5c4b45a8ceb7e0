/*
 * Reads favourite customer and stockist rows from a SOAP response into the
 * MCustomerFavLotStockiest singleton's list. parseData clears the list, adds a blank model, and
 * stops with false if the result is anyType{}. Otherwise it walks each row, copies the five named
 * columns through setModetData onto a new model, and appends the model. Any exception also yields
 * false.
 */
package com.ixdano.network;

import com.ixdano.model.MCustomerFavLotStockiest;

import org.ksoap2.serialization.SoapObject;

public class CustomerFavLotStockiestParser {

	/**
	 * Columns are read in this array's order, not in the enum's declaration order. The order of
	 * the enum constants has no effect, since each name is matched with valueOf.
	 */
	public static String[] ResultEntryTableParams = { "UserLoginID",
			"Customer", "TypeOfLoginID", "Description", "PreferredDB" };
	
	public enum enuMCustomerFavLotStockiest {
		Customer, TypeOfLoginID, Description, PreferredDB, UserLoginID	
	}
	
	private enuMCustomerFavLotStockiest enumValue;

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MCustomerFavLotStockiest mData = MCustomerFavLotStockiest.getInstance();
			MCustomerFavLotStockiest.getInstance().getListItems().clear();
			// The blank entry goes in before the failure check, so a false return still leaves the
			// list reset with it.
			MCustomerFavLotStockiest.getInstance().setListItems(new MCustomerFavLotStockiest());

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

				MCustomerFavLotStockiest mModel = new MCustomerFavLotStockiest();
				for (int l = 0; l < ResultEntryTableParams.length; l++) {
					String params = ResultEntryTableParams[l];
					enumValue = enuMCustomerFavLotStockiest.valueOf(params);

					// An element that is present but equal to anyType{} gets no setter call. A
					// missing element is set to an empty string.
					if (childRoot.hasProperty(ResultEntryTableParams[l])){
						if (!childRoot.getProperty(ResultEntryTableParams[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									ResultEntryTableParams[l]).toString();
							setModetData(enumValue, mModel, data);
						} 
					} else {
						setModetData(enumValue, mModel, "");
					}
				}
				MCustomerFavLotStockiest.getInstance().setListItems(mModel);
			}

			return true;

		} catch (Exception e) {

			// Rows appended before the exception remain on the singleton's list.
			return false;
		}

	}

	void setModetData(enuMCustomerFavLotStockiest field, MCustomerFavLotStockiest mData, String data) {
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
		case PreferredDB:
			mData.setPreferredDB(data);
			break;
		default:
			break;
		}
	}

}
