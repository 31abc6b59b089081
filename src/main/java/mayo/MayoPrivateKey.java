package mayo;

import pubnub.util.KeyUtils;

/**
 * Private MAYO key. It passes true to the base, so isPrivate is set.
 */
public final class MayoPrivateKey
    extends MayoKey
{
    public final byte[] encoded;

    public MayoPrivateKey(MayoParameters parameters, byte[] encoded)
    {
        super(true, parameters);
        this.encoded = KeyUtils.clone(encoded);
    }

    public final byte[] getEncoded()
    {
        return KeyUtils.clone(encoded);
    }
}
