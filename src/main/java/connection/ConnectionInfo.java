/*
 * Snapshot of one network reading, built directly or from Android's NetworkInfo.
 */
package connection;

import android.net.NetworkInfo;

/** A network connection: whether it is up, and its type. */
public class ConnectionInfo {
    public final boolean connected;
    public final String type;

    public ConnectionInfo(boolean connected, String type) {
        this.connected = connected;
        this.type = type;
    }

    public static ConnectionInfo from(NetworkInfo info) {
        // No active network gives a disconnected reading of type NONE, so from never returns null.
        return info == null ? new ConnectionInfo(false, "NONE") : new ConnectionInfo(info.isConnected(), info.getTypeName());
    }

    public String typeName() {
        return type;
    }
}
