/*
 * Parses a sequence of extension entries into a Hashtable keyed by identifier, plus a Vector that
 * records identifiers in read order, and encodes them back in that order. The constructor fills
 * both collections. getInstance takes a sequence directly or unwraps tagged objects until it
 * reaches one. toPrimitive walks order and looks each identifier up in table, so anyone adding
 * entries must keep the two collections in step.
 */
package app.certs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import app.asn1.ASN1EncodableVector;
import app.asn1.Asn1Boolean;
import app.asn1.Asn1Encodable;
import app.asn1.Asn1Object;
import app.asn1.Asn1Primitive;
import app.asn1.Asn1Sequence;
import app.asn1.DerSequence;
import app.asn1.ObjectIdentifier;
import app.asn1.OctetString;
import app.asn1.TaggedObject;
import app.checks.Checks;
import app.support.SequenceMessages;

/**
 * Ordered table of extensions keyed by object identifier
 */
public final class Extensions
    extends Asn1Object {

    /**
     * Maps each identifier to its critical flag and octet-string value; when an identifier
     * repeats, only the last entry read is kept.
     */
    public final Hashtable<Asn1Encodable, Extension> table = new Hashtable<>();
    /**
     * Holds one identifier per entry read, duplicates included, and fixes the output order of
     * toPrimitive.
     */
    public final Vector<Asn1Encodable> order = new Vector<>();

    public static final ObjectIdentifier EXTENSION_OID;

    static {
        new ObjectIdentifier("2.5.29.9");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        new ObjectIdentifier("");
        EXTENSION_OID = new ObjectIdentifier("");
        new ObjectIdentifier("");
    }

    /**
     * Constructor leveraging an ASN.1 sequence. Each element is a sequence of an
     * identifier, an optional critical flag and an octet string value.
     *
     * @param seq The sequence.
     */
    public Extensions(
        Asn1Sequence seq) {
        Enumeration<?> e = seq.getObjects();

        while (e.hasMoreElements()) {
            Asn1Sequence s = Asn1Sequence.getInstance(e.nextElement());

            // Three elements mean identifier, boolean critical flag and value. Two mean identifier
            // and value, with critical set to false. Any other size, one included, throws.
            if (s.size() == 3) {
                Asn1Encodable oid = s.getObjectAt(0);
                Asn1Boolean critical = Asn1Boolean.getInstance(s.getObjectAt(1));
                OctetString data = OctetString.getInstance(s.getObjectAt(2));

                Extension extension = new Extension();
                extension.critical = critical.isTrue();
                extension.value = data;

                this.table.put(oid, extension);
            } else if (s.size() == 2) {
                Asn1Encodable oid = s.getObjectAt(0);
                OctetString data = OctetString.getInstance(s.getObjectAt(1));

                Extension extension = new Extension();
                extension.critical = false;
                extension.value = data;

                this.table.put(oid, extension);
            } else {
                String msg = SequenceMessages.withSize(s, new StringBuilder("Bad sequence size: "));
                throw new IllegalArgumentException(msg);
            }

            // This runs after either branch, so order gains the identifier even when table already
            // held it. Two entries with the same identifier therefore encode as two copies of the
            // later value.
            this.order.addElement(s.getObjectAt(0));
        }
    }

    public static Extensions getInstance(
        Asn1Primitive obj) {
        if (obj != null) {
            if (obj instanceof Asn1Sequence) {
                return new Extensions((Asn1Sequence) obj);
            }
            if (!(obj instanceof TaggedObject)) {
                throw new IllegalArgumentException("illegal object in getInstance: ".concat(obj.getClass().getName()));
            }
            // After Checks.verify, the base is turned into a primitive and passed back in, so
            // nesting is unwrapped one level per call. This continues until a sequence is reached
            // or a non-tagged, non-sequence object throws.
            TaggedObject tagged = TaggedObject.getInstance(obj);
            Checks.verify(tagged);
            Asn1Encodable base = tagged.baseObject;
            return getInstance((base instanceof Asn1Object ? (Asn1Object) base : base.toPrimitive()).toPrimitive());
        }

        return null;
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        ASN1EncodableVector vec = new ASN1EncodableVector(this.order.size());

        Enumeration<Asn1Encodable> e = order.elements();

        while (e.hasMoreElements()) {
            ASN1EncodableVector v = new ASN1EncodableVector(3);
            // Each stored identifier is cast to ObjectIdentifier, so an order entry of any other
            // class throws ClassCastException here.
            ObjectIdentifier oid = (ObjectIdentifier) e.nextElement();
            Extension ext = table.get(oid);

            v.add(oid);
            // A true flag is written but a false one is left out, so a three-element input entry
            // holding FALSE comes back as a two-element entry.
            if (ext.critical) {
                v.add(Asn1Boolean.TRUE);
            }
            v.add(ext.value);

            vec.add(new DerSequence(v));
        }

        return new DerSequence(vec);
    }
}
