package app.certs;

import java.math.BigInteger;

import app.asn1.ASN1EncodableVector;
import app.asn1.Asn1Integer;
import app.asn1.Asn1Object;
import app.asn1.Asn1Primitive;
import app.asn1.DerSequence;
import app.asn1.DerTaggedObject;

/**
 * Sequence of a general name and two optional integers tagged [0] and [1];
 * the [0] element is left out when its value is zero.
 */
public final class ExtensionsSequence
    extends Asn1Object {
    public static final int VERSION = 0;
    public GeneralName holder;
    public Asn1Integer issuer;
    public Asn1Integer serial;

    static {
        BigInteger.valueOf(0L);
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        ASN1EncodableVector tagged = new ASN1EncodableVector(3);
        tagged.add(this.holder);
        if (this.issuer != null && !this.issuer.hasValue(VERSION)) {
            tagged.add(new DerTaggedObject(false, VERSION, this.issuer));
        }
        if (this.serial != null) {
            tagged.add(new DerTaggedObject(false, 1, this.serial));
        }
        return new DerSequence(tagged);
    }
}
