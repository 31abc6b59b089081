/*
 * True if the current certificate, its CA certificate or its certificate is null or empty.
 */
package valdabex

import com.garsatia.sharedtemp.model.schemes.NewCardScheme

class IsCertificateMissing : (NewCardScheme) -> Boolean {
    override fun invoke(cardScheme: NewCardScheme) = cardScheme.run {
        currentCertificate?.caCertificate.isNullOrEmpty()
                || currentCertificate?.certificate.isNullOrEmpty()
    }
}
