/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdano.network;

public class AsyncAddSalesData {

}
