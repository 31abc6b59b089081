/*
 * Converts between encoded key bytes and this package's key objects: PKCS#8 bytes become a
 * PkcsPrivateKey and X.509 SubjectPublicKeyInfo bytes become a PublicKeyImpl, each built by a
 * Bouncy Castle post-quantum key factory. The engine methods check the spec type, parse the bytes
 * and pass the parsed structure to generatePrivate or generatePublic, which also serve callers of
 * the AsymmetricKeyInfoConverter interface. engineGetKeySpec goes the other way, wrapping a
 * supported key's own encoding in a spec.
 */
package crypto.keys2;

import androidx.lifecycle.n1_2;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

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

import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;

import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

import qw.d_2;
import qw.e_2;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

public final class PkcsKeyFactory extends KeyFactorySpi implements AsymmetricKeyInfoConverter {

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
            throw new InvalidKeySpecException(
                    new StringBuilder("Unsupported key specification: ")
                            .append(keySpec.getClass())
                            .append(".")
                            .toString()
            );
        }

        // The bytes are read as generic ASN.1 first and then viewed as PrivateKeyInfo; malformed
        // input throws inside the try and is caught below.
        byte[] bytes = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
        try {
            return generatePrivate(
                    PrivateKeyInfo.getInstance(
                            ASN1Primitive.fromByteArray(bytes)
                    )
            );
        } catch (Exception e) {
            // Every exception, including a failed cast in generatePrivate, becomes
            // InvalidKeySpecException carrying only its toString text, with no cause attached.
            throw new InvalidKeySpecException(
                    e.toString()
            );
        }
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        // This message appends the spec object itself rather than its class, unlike the private
        // path.
        if (!(keySpec instanceof X509EncodedKeySpec)) {
            throw new InvalidKeySpecException(
                    new StringBuilder("Unknown key specification: ")
                            .append(keySpec)
                            .append(".")
                            .toString()
            );
        }

        byte[] bytes = ((X509EncodedKeySpec) keySpec).getEncoded();
        try {
            // The raw bytes go straight to SubjectPublicKeyInfo.getInstance, which parses them
            // itself.
            return generatePublic(
                    SubjectPublicKeyInfo.getInstance(bytes)
            );
        } catch (Exception e) {
            throw new InvalidKeySpecException(
                    e.toString()
            );
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
        // A supported key with an unsupported spec class skips the inner return and reaches the
        // "Unknown key specification" throw at the end.
        if (key instanceof PkcsPrivateKey) {
            // True only for PKCS8EncodedKeySpec or a subclass of it, so asking for KeySpec or
            // EncodedKeySpec is refused.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new PKCS8EncodedKeySpec(((PkcsPrivateKey) key).getEncoded());
            }
        } else if (key instanceof PublicKeyImpl) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new X509EncodedKeySpec(((PublicKeyImpl) key).getEncoded());
            }
        } else {
            throw new InvalidKeySpecException(
                    new StringBuilder("Unsupported key type: ")
                            .append(key.getClass())
                            .append(".")
                            .toString()
            );
        }

        throw new InvalidKeySpecException(
                n1_2.a("Unknown key specification: ", keySpecClass, ".")
        );
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // No conversion happens: the two supported key classes come back as the same instance and
        // any other key is refused.
        if (key instanceof PkcsPrivateKey) {
            return key;
        } else if (key instanceof PublicKeyImpl) {
            return key;
        } else {
            throw new InvalidKeyException("Unsupported key type");
        }
    }

    @Override
    public final PrivateKey generatePrivate(PrivateKeyInfo privateKeyInfo) throws IOException {
        PkcsPrivateKey privateKey = new PkcsPrivateKey();
        // The attributes are kept so getEncoded can write them back into the PKCS#8 structure.
        privateKey.attributes = privateKeyInfo.getAttributes();
        privateKey.key = (d_2) org.bouncycastle.pqc.crypto.util.PrivateKeyFactory.createKey(privateKeyInfo);
        return privateKey;
    }

    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo subjectPublicKeyInfo) throws IOException {
        PublicKeyImpl publicKey = new PublicKeyImpl();
        publicKey.params = (e_2) PublicKeyFactory.createKey(subjectPublicKeyInfo);
        return publicKey;
    }

}
