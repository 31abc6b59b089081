/*
 * Encodes a general name followed by two optional integers as a DER sequence, with each integer
 * implicitly tagged: issuer under tag 0 and serial under tag 1.
 */
package app.certs;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * Sequence of a general name and two optional integers tagged [0] and [1];
 * the [0] element is left out when its value is zero.
 */
public final class ExtensionsSequence
    extends ASN1Object {
    public static final int VERSION = 0;
    public GeneralName holder;
    public ASN1Integer issuer;
    public ASN1Integer serial;

    static {
        BigInteger.valueOf(0L);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector tagged = new ASN1EncodableVector(3);
        tagged.add(this.holder);
        // VERSION serves both as the value that suppresses issuer and as its tag number. For
        // example, an issuer of 0 is left out, leaving just holder and any serial.
        if (this.issuer != null && !this.issuer.hasValue(VERSION)) {
            tagged.add(new DERTaggedObject(false, VERSION, this.issuer));
        }
        if (this.serial != null) {
            tagged.add(new DERTaggedObject(false, 1, this.serial));
        }
        return new DERSequence(tagged);
    }
}
