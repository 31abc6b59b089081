/*
 * Private MAYO key whose bytes are cloned on construction and on each getEncoded, so later changes
 * to either array leave the other untouched.
 */
package mayo;

import org.bouncycastle.util.Arrays;

public final class MayoPrivateKey
    extends MayoKey
{
    public final byte[] encoded;

    public MayoPrivateKey(MayoParameters parameters, byte[] encoded)
    {
        super(true, parameters);
        this.encoded = Arrays.clone(encoded);
    }

    public final byte[] getEncoded()
    {
        return Arrays.clone(encoded);
    }
}
