/*
 * Public key that keeps only decoded parameters and rebuilds its X.509 encoding from them whenever
 * asked. The parameter field is transient, so serialization writes the encoded bytes after the
 * default fields, and readObject parses them with SubjectPublicKeyInfo and decodes them again.
 */
package keyencoding;

import pubnub.util.KeyAlgorithms;
import pubnub.util.KeyUtils;

import app.certs.SubjectPublicKeyInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import codec.PublicKeyCodec;
import codec.PublicKeyEncoder;

import params.PublicKeyParams;

public final class X509PublicKey
    implements PublicKey, Key
{
    private static final long serialVersionUID = 1L;

    /**
     * Must be set, by KeySpecFactory.generatePublic or readObject, before any other method runs.
     */
    public transient PublicKeyParams publicKeyParams;

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();

        byte[] enc = (byte[])in.readObject();

        SubjectPublicKeyInfo info = SubjectPublicKeyInfo.parse(enc);

        this.publicKeyParams = (PublicKeyParams)PublicKeyCodec.decode(info);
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

        if (o instanceof X509PublicKey)
        {
            X509PublicKey otherKey = (X509PublicKey)o;

            // Compares keyData contents only, and hashCode hashes the same bytes, keeping the two
            // consistent.
            return Arrays.equals(KeyUtils.clone(publicKeyParams.keyData), KeyUtils.clone(otherKey.publicKeyParams.keyData));
        }

        return false;
    }

    @Override
    public final String getAlgorithm()
    {
        // Maps the parameter set's name to an algorithm name through KeyAlgorithms.
        return KeyAlgorithms.toAlgorithmName(publicKeyParams.parameters.name);
    }

    @Override
    public final byte[] getEncoded()
    {
        try
        {
            // If encoding raises IOException, null is returned instead of the bytes.
            return PublicKeyEncoder.encode(publicKeyParams).getEncoded();
        }
        catch (IOException e)
        {
        }

        return null;
    }

    @Override
    public final String getFormat()
    {
        return "X.509";
    }

    @Override
    public final int hashCode()
    {
        return KeyUtils.hashCode(KeyUtils.clone(publicKeyParams.keyData));
    }
}
