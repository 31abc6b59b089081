/*
 * Pairs a connection snapshot with a connected or disconnected status read from its connected
 * flag.
 */
package com.salesforce.android.service.common.utilities.internal.connectivity;

import connection.ConnectionInfo;

/** The network's state: connected or not, and the connection. */
public class ConnectivityState {
    public enum Status { CONNECTED, DISCONNECTED }

    public final Status status;
    public final ConnectionInfo connection;

    public ConnectivityState(ConnectionInfo connection) {
        this.connection = connection;
        // Derived once at construction; the connection must not be null, or this line throws.
        this.status = connection.connected ? Status.CONNECTED : Status.DISCONNECTED;
    }
}
