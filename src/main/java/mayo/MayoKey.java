/*
 * Bouncy Castle asymmetric key parameter for MAYO keys, recording whether the key is private and
 * which named parameter set it uses.
 */
package mayo;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class MayoKey
    extends AsymmetricKeyParameter
{
    public final MayoParameters parameters;

    public MayoKey(boolean isPrivate, MayoParameters parameters)
    {
        super(isPrivate);
        this.parameters = parameters;
    }

    public final MayoParameters getParameters()
    {
        return parameters;
    }
}
