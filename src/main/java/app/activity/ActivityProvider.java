/*
 * Holds the current ComponentActivity in a volatile field, plus a copy-on-write set named
 * listeners that is safe to iterate while it changes.
 */
package app.activity;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityProvider {
    public volatile ComponentActivity activity;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

}
