/*
 * Java security key factory for the PqcPrivateKey and PqcPublicKey types. PKCS#8 and X.509 encoded
 * specs are parsed into PrivateKeyInfo or SubjectPublicKeyInfo and passed to generatePrivate or
 * generatePublic, which decode the key parameters through the codec classes. engineGetKeySpec goes
 * the other way and wraps a key's getEncoded bytes in the matching spec. Any other spec class or
 * key type ends in InvalidKeySpecException or InvalidKeyException. The same generate methods also
 * serve the AsymmetricKeyInfoConverter interface.
 */
package crypto.keys;

import androidx.lifecycle.n1_2;

import asn1.AttributeSet;
import asn1.SessionStore;

import app.certs.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import keycodec.PrivateKeyCodec;
import keycodec.PublicKeyCodec;

import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

import params.PrivateKeyParams;
import params.PublicKeyParams;

import pkcs.PrivateKeyInfo;

public final class PqcKeyFactory extends KeyFactorySpi implements AsymmetricKeyInfoConverter {

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
        // Only PKCS8EncodedKeySpec is accepted here. Every other spec, X.509 included, is
        // rejected, and the message names its class.
        if (spec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) spec).getEncoded();

            try {
                PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance(SessionStore.fromBytes(encoded));
                return this.generatePrivate(keyInfo);
            } catch (Exception e) {
                String message = e.toString();
                throw new InvalidKeySpecException(message);
            }
        } else {
            InvalidKeySpecException error = new InvalidKeySpecException("Unsupported key specification: " + spec.getClass() + ".");
            throw error;
        }
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
        if (spec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) spec).getEncoded();

            try {
                SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance(encoded);
                return this.generatePublic(keyInfo);
            } catch (Exception e) {
                String message = e.toString();
                throw new InvalidKeySpecException(message);
            }
        } else {
            // This message shows the spec's toString, while the private path shows its class.
            InvalidKeySpecException error = new InvalidKeySpecException("Unknown key specification: " + spec + ".");
            throw error;
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
        if (key instanceof PqcPrivateKey) {
            // The requested class passes when it is PKCS8EncodedKeySpec or a subclass of it, and a
            // plain PKCS8EncodedKeySpec is returned either way.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new PKCS8EncodedKeySpec(((PqcPrivateKey) key).getEncoded());
            }
        } else {
            if (!(key instanceof PqcPublicKey)) {
                InvalidKeySpecException error = new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
                throw error;
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new X509EncodedKeySpec(((PqcPublicKey) key).getEncoded());
            }
        }

        // A known key paired with the wrong spec class ends here. For example, a PqcPublicKey
        // asked for PKCS8EncodedKeySpec.class reaches this throw.
        InvalidKeySpecException error = new InvalidKeySpecException(n1_2.a("Unknown key specification: ", specClass, "."));
        throw error;
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // A key of either Pqc type is returned unchanged. No conversion from other key classes is
        // attempted.
        if (!(key instanceof PqcPrivateKey)) {
            if (!(key instanceof PqcPublicKey)) {
                throw new InvalidKeyException("Unsupported key type");
            }
            return key;
        }
        return key;
    }

    @Override
    public final PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException {
        PqcPrivateKey privateKey = new PqcPrivateKey();
        AttributeSet attributes = keyInfo.attributes;
        // The private key keeps the info's attributes as algorithmId, so getEncoded can pass them
        // back to the encoder. The public key has no such field.
        privateKey.algorithmId = attributes;
        // The decode result is cast, so another parameter type raises ClassCastException, which
        // engineGeneratePrivate turns into InvalidKeySpecException.
        PrivateKeyParams params = (PrivateKeyParams) PrivateKeyCodec.decode(keyInfo);
        privateKey.keyParams = params;
        return privateKey;
    }

    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo keyInfo) throws IOException {
        PqcPublicKey publicKey = new PqcPublicKey();
        PublicKeyParams params = (PublicKeyParams) PublicKeyCodec.decode(keyInfo);
        publicKey.keyParams = params;
        return publicKey;
    }
}
