package crypto.keys2;

import pubnub.util.o_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;

import qw.d_2;

import st.e0_2;

import zt.r_2;

/**
 * Private key whose whole state sits in the two transient fields, so Java serialization carries it
 * only as its encoded form.
 */
public final class PkcsPrivateKey implements PrivateKey, Key {

    private static final long serialVersionUID = 1L;

    public transient d_2 key;
    public transient e0_2 attributes;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // Must read in the order writeObject wrote: default fields first, then the encoding. It
        // rebuilds both fields the same way PkcsKeyFactory.generatePrivate does.
        r_2 info = r_2.h((byte[]) in.readObject());
        this.attributes = info.d;
        this.key = (d_2) jx.a_2.a(info);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(
                getEncoded()
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // equals and hashCode both derive from cy.a_2.b(key.c), so equal keys hash alike. The
        // attributes never take part in the comparison.
        if (o instanceof PkcsPrivateKey) {
            PkcsPrivateKey other = (PkcsPrivateKey) o;
            return java.util.Arrays.equals(
                    cy.a_2.b(key.c),
                    cy.a_2.b(other.key.c)
            );
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return o_2.g(
                key.b.a
        );
    }

    @Override
    public final byte[] getEncoded() {
        // Returns null instead of throwing when encoding fails, so callers must expect null.
        try {
            return jx.b_2.a(
                    key,
                    attributes
            ).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return cy.a_2.q(
                cy.a_2.b(key.c)
        );
    }

}
