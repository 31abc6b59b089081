/*
 * Public key object whose only state is the transient decoded parameters. Serialization writes the
 * getEncoded bytes after the default fields, and readObject rebuilds the parameters from them
 * through SubjectPublicKeyInfo and PublicKeyCodec. Equality and hashing work on a copy of the
 * parameters' keyData bytes. getEncoded returns null when encoding throws IOException.
 */
package crypto.keys;

import app.certs.SubjectPublicKeyInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import keycodec.PublicKeyCodec;
import keycodec.PublicKeyEncoder;

import params.ParameterSet;
import params.PublicKeyParams;

import pubnub.util.KeyAlgorithms;
import pubnub.util.KeyUtils;

public final class PqcPublicKey implements PublicKey, Key {
    private static final long serialVersionUID = 1L;
    public transient PublicKeyParams keyParams;

    public PqcPublicKey() {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // This must be read in the same order writeObject wrote it, after the default fields.
        byte[] encoded = (byte[]) in.readObject();
        SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance(encoded);
        this.keyParams = (PublicKeyParams) PublicKeyCodec.decode(keyInfo);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(this.getEncoded());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof PqcPublicKey) {
            PqcPublicKey other = (PqcPublicKey) obj;
            // Arrays.equals compares contents, so two separately decoded keys with identical
            // keyData are equal.
            return Arrays.equals(KeyUtils.copyBytes(this.keyParams.keyData), KeyUtils.copyBytes(other.keyParams.keyData));
        } else {
            return false;
        }
    }

    @Override
    public final String getAlgorithm() {
        return KeyAlgorithms.toName(((ParameterSet) this.keyParams.parameters).name);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return PublicKeyEncoder.encode(this.keyParams).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // Hashes the same keyData bytes that equals compares.
        return KeyUtils.hashOf(KeyUtils.copyBytes(this.keyParams.keyData));
    }
}
