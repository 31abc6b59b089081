/*
 * Key factory SPI that turns parsed PKCS#8 private-key and X.509 public-key structures into
 * PkcsPrivateKey and X509PublicKey, and turns those keys back into standard encoded key specs. The
 * generate methods create an empty key and fill its transient fields from the codec's decoded
 * parameters. engineGetKeySpec later re-encodes through the key's own getEncoded, so both
 * directions go through the same codec pair. engineTranslateKey accepts only the two key classes
 * this factory makes. A static set of OIDs is filled once at class load.
 */
package keyencoding;

import app.certs.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import codec.PrivateKeyCodec;
import codec.PublicKeyCodec;

import oids.KeyOids;

import params.PrivateKeyParams;
import params.PublicKeyParams;

import pkcs.PrivateKeyInfo;

import spi.BaseKeyFactorySpi;

public final class KeySpecFactory
    extends BaseKeyFactorySpi
{
    /**
     * Receives 44 add calls in the static block below; as a HashSet, equal OIDs collapse to one
     * entry and iteration order need not follow the order added.
     */
    public static final HashSet supportedOids = new HashSet();

    static
    {
        supportedOids.add(KeyOids.KEY_OID_01);
        supportedOids.add(KeyOids.KEY_OID_02);
        supportedOids.add(KeyOids.KEY_OID_03);
        supportedOids.add(KeyOids.KEY_OID_04);
        supportedOids.add(KeyOids.KEY_OID_05);
        supportedOids.add(KeyOids.KEY_OID_06);
        supportedOids.add(KeyOids.KEY_OID_07);
        supportedOids.add(KeyOids.KEY_OID_08);
        supportedOids.add(KeyOids.KEY_OID_09);
        supportedOids.add(KeyOids.KEY_OID_10);
        supportedOids.add(KeyOids.KEY_OID_11);
        supportedOids.add(KeyOids.KEY_OID_12);
        supportedOids.add(KeyOids.KEY_OID_13);
        supportedOids.add(KeyOids.KEY_OID_14);
        supportedOids.add(KeyOids.KEY_OID_15);
        supportedOids.add(KeyOids.KEY_OID_16);
        supportedOids.add(KeyOids.KEY_OID_17);
        supportedOids.add(KeyOids.KEY_OID_18);
        supportedOids.add(KeyOids.KEY_OID_19);
        supportedOids.add(KeyOids.KEY_OID_20);
        supportedOids.add(KeyOids.KEY_OID_21);
        supportedOids.add(KeyOids.KEY_OID_22);
        supportedOids.add(KeyOids.KEY_OID_23);
        supportedOids.add(KeyOids.KEY_OID_24);
        supportedOids.add(KeyOids.KEY_OID_25);
        supportedOids.add(KeyOids.KEY_OID_26);
        supportedOids.add(KeyOids.KEY_OID_27);
        supportedOids.add(KeyOids.KEY_OID_28);
        supportedOids.add(KeyOids.KEY_OID_29);
        supportedOids.add(KeyOids.KEY_OID_30);
        supportedOids.add(KeyOids.KEY_OID_31);
        supportedOids.add(KeyOids.KEY_OID_32);
        supportedOids.add(KeyOids.KEY_OID_33);
        supportedOids.add(KeyOids.KEY_OID_34);
        supportedOids.add(KeyOids.KEY_OID_35);
        supportedOids.add(KeyOids.KEY_OID_36);
        supportedOids.add(KeyOids.KEY_OID_37);
        supportedOids.add(KeyOids.KEY_OID_38);
        supportedOids.add(KeyOids.KEY_OID_39);
        supportedOids.add(KeyOids.KEY_OID_40);
        supportedOids.add(KeyOids.KEY_OID_41);
        supportedOids.add(KeyOids.KEY_OID_42);
        supportedOids.add(KeyOids.KEY_OID_43);
        supportedOids.add(KeyOids.KEY_OID_44);
    }

    /**
     * Both fields must be set: PkcsPrivateKey.getEncoded hands privateKeyParams and algorithmId to
     * the encoder, and its equals, hashCode and getAlgorithm read privateKeyParams.
     */
    @Override
    public final PrivateKey generatePrivate(PrivateKeyInfo keyInfo)
        throws IOException
    {
        PkcsPrivateKey privateKey = new PkcsPrivateKey();

        privateKey.algorithmId = keyInfo.algorithmId;
        // The cast throws ClassCastException if the codec yields some other parameter type for
        // this key info.
        privateKey.privateKeyParams = (PrivateKeyParams)PrivateKeyCodec.decode(keyInfo);

        return privateKey;
    }

    /**
     * Unlike the private path, no algorithm identifier is stored; X509PublicKey rebuilds its whole
     * encoding from publicKeyParams alone.
     */
    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo keyInfo)
        throws IOException
    {
        X509PublicKey publicKey = new X509PublicKey();

        publicKey.publicKeyParams = (PublicKeyParams)PublicKeyCodec.decode(keyInfo);

        return publicKey;
    }

    public KeySpecFactory(Set attributes)
    {
        super(attributes);
    }

    /**
     * A spec is returned only when the requested class is the matching encoded-spec type or a
     * subclass of it. Example: a PkcsPrivateKey asked for X509EncodedKeySpec skips its inner
     * branch and ends at the final throw.
     */
    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
        throws InvalidKeySpecException
    {
        if (key instanceof PkcsPrivateKey)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof X509PublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            // Keys of any other class are refused here, before keySpec is examined at all.
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        // Reached only when the key class was accepted but the requested spec class was not.
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    /**
     * No conversion is attempted: the two local key classes come back as the same instance, and
     * any other key, whatever its algorithm, is refused.
     */
    @Override
    public final Key engineTranslateKey(Key key)
        throws InvalidKeyException
    {
        if (key instanceof PkcsPrivateKey)
        {
            return key;
        }
        else if (key instanceof X509PublicKey)
        {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
