/*
 * Supplies a Payload together with an untyped data object.
 */
package app.style;

import app.creative.Payload;

public interface DataSource {

    Payload getPayload();

    Object getData();
}
