package valdabex

import com.garsatia.sharedtemp.model.schemes.NewCardScheme

/**
 * Returns the scheme's rid unchanged.
 */
class SchemeRidMapper : (NewCardScheme) -> String {
    override fun invoke(cardScheme: NewCardScheme) = cardScheme.rid
}
