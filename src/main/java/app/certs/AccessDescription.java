package app.certs;

import app.asn1.Asn1Object;
import app.asn1.Asn1Primitive;
import app.asn1.DerSequence;
import app.asn1.ObjectIdentifier;

/**
 * Pairs an access method identifier with a location.
 */
public final class AccessDescription
    extends Asn1Object
{
    public static final ObjectIdentifier ACCESS_OID;

    static {
        new ObjectIdentifier("");
        ACCESS_OID = new ObjectIdentifier("");
    }

    public ObjectIdentifier method;
    public GeneralName location;

    @Override
    public final Asn1Primitive toPrimitive()
    {
        return new DerSequence(method, location);
    }

    @Override
    public final String toString()
    {
        return "AccessDescription: Oid(" + this.method.getId() + ")";
    }
}
