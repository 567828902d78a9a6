/*
 * Stand-in for Google Play services (a device service no registry here serves): the result code
 * that the map screen checks.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
