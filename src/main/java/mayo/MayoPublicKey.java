/*
 * Public MAYO key that stores a copy, made with Arrays.clone, of the encoded bytes passed in.
 */
package mayo;

import org.bouncycastle.util.Arrays;

public final class MayoPublicKey
    extends MayoKey
{
    public final byte[] encoded;

    public MayoPublicKey(MayoParameters parameters, byte[] encoded)
    {
        super(false, parameters);
        this.encoded = Arrays.clone(encoded);
    }
}
