/*
 * Two ASN.1 object identifiers that differ only in their second-to-last arc.
 */
package crypto.oid;

import asn1.ObjectIdentifier;

public interface ObjectIds {
    ObjectIdentifier identifierOid = new ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    ObjectIdentifier alternateOid = new ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
