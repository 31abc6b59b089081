/*
 * Private key that keeps decoded parameters plus the algorithm identifier and builds its PKCS#8
 * encoding from them on demand. Both fields are transient, so serialization writes the encoded
 * bytes instead and readObject parses them back into the same two fields. Equality and hash code
 * depend only on the parameters' keyData bytes.
 */
package keyencoding;

import pubnub.util.KeyAlgorithms;
import pubnub.util.KeyUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import asn1.AlgorithmIdentifier;

import pkcs.PrivateKeyInfo;

import codec.PrivateKeyCodec;
import codec.PrivateKeyEncoder;

import params.PrivateKeyParams;

public final class PkcsPrivateKey
    implements PrivateKey, Key
{
    private static final long serialVersionUID = 1L;

    /**
     * Must be set before equals, hashCode, getAlgorithm or getEncoded run, since each of them
     * reads it.
     */
    public transient PrivateKeyParams privateKeyParams;
    public transient AlgorithmIdentifier algorithmId;

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();

        // Reads must mirror writeObject: default fields first, then one byte array holding the
        // PKCS#8 encoding.
        byte[] enc = (byte[])in.readObject();

        PrivateKeyInfo info = PrivateKeyInfo.parse(enc);

        this.algorithmId = info.algorithmId;

        this.privateKeyParams = (PrivateKeyParams)PrivateKeyCodec.decode(info);
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.defaultWriteObject();

        out.writeObject(this.getEncoded());
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof PkcsPrivateKey)
        {
            PkcsPrivateKey otherKey = (PkcsPrivateKey)o;

            // Only keyData decides equality, so keys with equal bytes but different algorithm
            // identifiers compare equal.
            return Arrays.equals(KeyUtils.clone(privateKeyParams.keyData), KeyUtils.clone(otherKey.privateKeyParams.keyData));
        }

        return false;
    }

    @Override
    public final String getAlgorithm()
    {
        return KeyAlgorithms.toAlgorithmName(privateKeyParams.parameters.name);
    }

    @Override
    public final byte[] getEncoded()
    {
        try
        {
            // An IOException from the encoder is caught and null is returned instead, so both
            // callers and writeObject can receive null.
            return PrivateKeyEncoder.encode(privateKeyParams, algorithmId).getEncoded();
        }
        catch (IOException e)
        {
        }

        return null;
    }

    @Override
    public final String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public final int hashCode()
    {
        return KeyUtils.hashCode(KeyUtils.clone(privateKeyParams.keyData));
    }
}
