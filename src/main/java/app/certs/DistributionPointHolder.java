/*
 * Reads a holder from either one tagged object or a sequence of up to three tagged elements. It
 * records which shape it came from in type and writes it back in that same shape. getInstance
 * picks the path from the input's runtime class and fills distributionPoint, reasons and crlIssuer
 * by tag number. toPrimitive branches on type to rebuild either the sequence or the lone tagged
 * object.
 */
package app.certs;

import app.asn1.ASN1EncodableVector;
import app.asn1.Asn1Encodable;
import app.asn1.Asn1Object;
import app.asn1.Asn1Primitive;
import app.asn1.Asn1Sequence;
import app.asn1.DerSequence;
import app.asn1.DerTaggedObject;
import app.asn1.TaggedObject;

/**
 * Holder read either from a single tagged object (type 0) or from a
 * sequence of up to three tagged elements (type 1).
 */
public final class DistributionPointHolder
    extends Asn1Object {
    public DistributionPointName distributionPoint;

    public ReasonFlags reasons;

    public GeneralNames crlIssuer;
    public int type;

    public static DistributionPointHolder getInstance(Asn1Encodable obj) {
        if (obj instanceof DistributionPointHolder) {
            return (DistributionPointHolder) obj;
        }

        if (obj instanceof TaggedObject) {
            TaggedObject tObj = TaggedObject.getInstance(obj);
            DistributionPointHolder dp = new DistributionPointHolder();
            dp.type = 1;

            // Tag 0 fills distributionPoint and tag 1 fills reasons, both read with the explicit
            // flag true. Any other tag, including 2, throws, so crlIssuer stays null on this path.
            switch (tObj.tagNo) {
                case 0:
                    dp.distributionPoint = DistributionPointName.getInstance(tObj, true);
                    break;
                case 1:
                    dp.reasons = new ReasonFlags((Asn1Sequence) Asn1Sequence.TYPE.fromTagged(tObj, true));
                    break;
                default:
                    throw new IllegalArgumentException("unknown tag in Holder");
            }

            // Type 0 makes toPrimitive emit one explicitly tagged object instead of a sequence.
            dp.type = 0;

            return dp;
        }
        if (obj != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(obj);
            DistributionPointHolder dp = new DistributionPointHolder();
            dp.type = 1;

            // Zero to three elements are accepted, and an empty sequence gives a holder whose
            // fields are all null.
            if (seq.size() > 3) {
                String msg = app.support.SequenceMessages.withSize(seq, new StringBuilder("Bad sequence size: "));
                throw new IllegalArgumentException(msg);
            }

            // Here the flag is false. If a tag repeats, the later element overwrites the field set
            // by the earlier one.
            for (int i = 0; i != seq.size(); i++) {
                TaggedObject t = TaggedObject.getInstance(seq.getObjectAt(i));
                switch (t.tagNo) {
                    case 0:
                        dp.distributionPoint = DistributionPointName.getInstance(t, false);
                        break;
                    case 1:
                        dp.reasons = new ReasonFlags((Asn1Sequence) Asn1Sequence.TYPE.fromTagged(t, false));
                        break;
                    case 2:
                        dp.crlIssuer = GeneralNames.getInstance(t);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown tag in Holder");
                }
            }

            dp.type = 1;

            return dp;
        }

        return null;
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(3);
        // Only non-null fields are added, in the order distributionPoint, reasons, crlIssuer, so a
        // holder with just crlIssuer encodes as a one-element sequence.
        if (this.type == 1) {
            if (this.distributionPoint != null) {
                v.add(new DerTaggedObject(2, 128, 0, this.distributionPoint));
            }

            if (this.reasons != null) {
                v.add(new DerTaggedObject(2, 128, 1, this.reasons));
            }

            if (this.crlIssuer != null) {
                v.add(new DerTaggedObject(2, 128, 2, this.crlIssuer));
            }

            return new DerSequence(v);
        }

        // When both fields are set, reasons wins and distributionPoint is dropped. When neither is
        // set, a null distributionPoint is what gets wrapped.
        if (this.reasons != null) {
            return new DerTaggedObject(true, 1, this.reasons);
        }

        return new DerTaggedObject(true, 0, this.distributionPoint);
    }
}
