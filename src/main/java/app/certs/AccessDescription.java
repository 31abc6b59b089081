/*
 * Holds an access-method object identifier and a general-name location in public fields, and
 * encodes them as a two-element DER sequence with the identifier first and the location second.
 */
package app.certs;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Pairs an access method identifier with a location.
 */
public final class AccessDescription
    extends ASN1Object
{
    public static final ASN1ObjectIdentifier ACCESS_OID;

    static {
        new ASN1ObjectIdentifier("");
        ACCESS_OID = new ASN1ObjectIdentifier("");
    }

    public ASN1ObjectIdentifier method;
    public GeneralName location;

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        return new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[]{method, location});
    }

    @Override
    public final String toString()
    {
        // The method field must be set before this is called, because a null identifier makes the
        // getId call throw NullPointerException.
        return "AccessDescription: Oid(" + this.method.getId() + ")";
    }
}
