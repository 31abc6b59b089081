// Stand-in for the card issuer's ACS (the 3-D Secure Access Control Server, an outside server of the issuer), on loopback.
package acs

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.RSASSASigner
import com.sun.net.httpserver.HttpExchange
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.json.JSONObject
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The issuer's side of an app-based 3-D Secure challenge (EMVCo 2.2, native UI). [authenticate] is the ACS's part of the
 * AReq/ARes that the 3DS server (the backend stand-in) forwards: from the SDK's transaction id, reference number and
 * ephemeral public key (a JWK) it answers the ACS transaction id, the ACS reference number and the signed content, a JWS
 * (PS256, signed with the ACS's certificate, which chains to [rootCertificate], the directory's root) whose payload holds
 * the ACS URL, the ACS's own ephemeral key and the SDK's. The session key is what both sides derive: ECDH of the ACS's
 * ephemeral key with the SDK's, then the Concat KDF (SHA-256; AlgorithmID and PartyUInfo empty, PartyVInfo the SDK
 * reference number, 256 bits). Each CReq posted to the ACS URL is a JWE ("dir", A128CBC-HS256 or A128GCM, kid the ACS
 * transaction id) and its CRes one under the same key and enc (for A128GCM the CReq with the key's first half, the CRes
 * with its second). The first CReq gets a text challenge whose one-time code the ACS texts to the cardholder (logged as
 * `>>> OTP <code>`); the next ends the challenge: authenticated (transStatus Y) for that code, not (N) for another code
 * or a cancel; the outcome goes to the caller of [authenticate]. Counters: a CReq's sdkCounterStoA must be the next (000
 * first) and each CRes carries the next acsCounterAtoS (000 first). A CReq for an unknown transaction (301), one that
 * does not decrypt or is out of count (302) is answered with a plain Erro message and ends its transaction; so does an
 * Erro that the SDK posts.
 */
class AcsStandIn(port: Int = 0, private val log: (String) -> Unit = { println("[acs] $it") }) : loopback.LoopbackServer<AcsStandIn>(port) {
    val referenceNumber = "3DS_LOA_ACS_STIN_020200_00001"
    private val rootKeys = rsa()
    private val acsKeys = rsa()
    private val root = certificate("CN=Directory stand-in root", rootKeys.public, "CN=Directory stand-in root", rootKeys.private)
    private val signing = certificate("CN=ACS stand-in", acsKeys.public, "CN=Directory stand-in root", rootKeys.private)
    /** The directory's root certificate (PEM) that the ACS's signing certificate chains to. */
    val rootCertificate = "-----BEGIN CERTIFICATE-----\n${Base64.getEncoder().encodeToString(root)}\n-----END CERTIFICATE-----"
    private val transactions = ConcurrentHashMap<String, Tx>()
    private val random = SecureRandom()

    private class Tx(val serverTransId: String, val sdkTransId: String, val key: ByteArray, val done: (Boolean) -> Unit) {
        var sdkCounter = 0
        var acsCounter = 0
        var otp: String? = null
    }

    /** The ARes of a transaction that asks for a challenge: its ACS transaction id, the ACS reference number, the signed content. */
    fun authenticate(serverTransId: String, sdkTransId: String, sdkReferenceNumber: String, sdkEphemPubKey: String,
                     done: (Boolean) -> Unit): Triple<String, String, String> {
        val sdkJwk = JSONObject(sdkEphemPubKey)
        val ephemeral = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val public = ephemeral.public as ECPublicKey
        val sdkKey = KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(
            ECPoint(BigInteger(1, b64d(sdkJwk.getString("x"))), BigInteger(1, b64d(sdkJwk.getString("y")))), public.params))
        val z = KeyAgreement.getInstance("ECDH").apply { init(ephemeral.private); doPhase(sdkKey, true) }.generateSecret()
        val ref = sdkReferenceNumber.toByteArray(Charsets.UTF_8)
        val key = MessageDigest.getInstance("SHA-256").digest(int(1) + z + int(0) + int(0) + int(ref.size) + ref + int(256))
        val acsTransId = UUID.randomUUID().toString()
        transactions[acsTransId] = Tx(serverTransId, sdkTransId, key, done)
        val payload = JSONObject().put("acsURL", baseUrl + "challenge").put("sdkEphemPubKey", sdkJwk).put("acsEphemPubKey",
            JSONObject().put("kty", "EC").put("crv", "P-256").put("x", b64(fixed(public.w.affineX))).put("y", b64(fixed(public.w.affineY))))
        val jws = JWSObject(JWSHeader.Builder(JWSAlgorithm.PS256).x509CertChain(listOf(com.nimbusds.jose.util.Base64.encode(signing))).build(),
            Payload(payload.toString())).apply { sign(RSASSASigner(acsKeys.private)) }.serialize()
        log("challenge asked for $serverTransId: ACS transaction $acsTransId")
        return Triple(acsTransId, referenceNumber, jws)
    }

    override fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        if (ex.requestMethod != "POST" || ex.requestURI.path != "/challenge") return reply(ex, 404, "", "text/plain")
        if (body.startsWith("{")) {
            log("Erro from the SDK: $body")
            transactions.remove(JSONObject(body).optString("acsTransID"))?.done?.invoke(false)
            return reply(ex, 200, "", "application/json")
        }
        val parts = body.split(".")
        val header = JSONObject(String(b64d(parts[0]), Charsets.UTF_8))
        val id = header.optString("kid")
        val tx = transactions[id] ?: return erro(ex, id, null, "301", "Transaction ID not recognised")
        val creq = try { JSONObject(decrypt(parts, header.getString("enc"), tx.key)) } catch (e: Exception) { null }
        if (creq == null || creq.str("sdkCounterStoA") != "%03d".format(tx.sdkCounter++) || creq.str("sdkTransID") != tx.sdkTransId
            || creq.str("threeDSServerTransID") != tx.serverTransId) return erro(ex, id, tx, "302", "Data could not be decrypted or is out of sequence")
        val cres = JSONObject().put("threeDSServerTransID", tx.serverTransId).put("acsTransID", id).put("sdkTransID", tx.sdkTransId)
            .put("messageType", "CRes").put("messageVersion", creq.str("messageVersion")).put("acsCounterAtoS", "%03d".format(tx.acsCounter++))
        if (tx.otp == null && creq.str("challengeCancel") == null) {
            tx.otp = (100000 + random.nextInt(900000)).toString()
            log(">>> OTP ${tx.otp}")
            cres.put("acsUiType", "01").put("challengeCompletionInd", "N").put("challengeInfoHeader", "Verify it's you")
                .put("challengeInfoLabel", "Code").put("challengeInfoText", "Enter the one-time code we texted to the phone on file for your card.")
                .put("challengeInfoTextIndicator", "N").put("submitAuthenticationLabel", "Submit")
        } else {
            val ok = creq.str("challengeCancel") == null && creq.str("challengeDataEntry") == tx.otp
            transactions.remove(id)
            log("challenge of $id: ${if (ok) "authenticated" else "failed"}")
            tx.done(ok)
            cres.put("challengeCompletionInd", "Y").put("transStatus", if (ok) "Y" else "N")
        }
        reply(ex, 200, encrypt(cres.toString(), header.getString("enc"), id, tx.key), "application/jose;charset=UTF-8")
    }

    /** An Erro message (not encrypted); it ends the transaction. */
    private fun erro(ex: HttpExchange, id: String, tx: Tx?, code: String, description: String) {
        transactions.remove(id)
        tx?.done?.invoke(false)
        log("CReq of $id refused: $code $description")
        reply(ex, 200, JSONObject().put("messageType", "Erro").put("messageVersion", "2.2.0").put("acsTransID", id)
            .put("threeDSServerTransID", tx?.serverTransId).put("sdkTransID", tx?.sdkTransId).put("errorCode", code)
            .put("errorComponent", "A").put("errorDescription", description).put("errorDetail", "CReq")
            .put("errorMessageType", "CReq").toString(), "application/json")
    }

    private fun encrypt(plain: String, enc: String, kid: String, key: ByteArray): String {
        val header = b64(JSONObject().put("alg", "dir").put("enc", enc).put("kid", kid).toString().toByteArray(Charsets.UTF_8))
        val aad = header.toByteArray(Charsets.US_ASCII)
        return if (enc == "A128GCM") {
            val iv = ByteArray(12).also { random.nextBytes(it) }
            val sealed = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, 16, 16, "AES"), GCMParameterSpec(128, iv)); updateAAD(aad) }
                .doFinal(plain.toByteArray(Charsets.UTF_8))
            "$header..${b64(iv)}.${b64(sealed.copyOfRange(0, sealed.size - 16))}.${b64(sealed.copyOfRange(sealed.size - 16, sealed.size))}"
        } else {
            val iv = ByteArray(16).also { random.nextBytes(it) }
            val text = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, 16, 16, "AES"), IvParameterSpec(iv)) }.doFinal(plain.toByteArray(Charsets.UTF_8))
            "$header..${b64(iv)}.${b64(text)}.${b64(tag(key, aad, iv, text))}"
        }
    }

    private fun decrypt(parts: List<String>, enc: String, key: ByteArray): String {
        val aad = parts[0].toByteArray(Charsets.US_ASCII)
        val iv = b64d(parts[2])
        val text = b64d(parts[3])
        val tag = b64d(parts[4])
        return String(if (enc == "A128GCM") Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, 0, 16, "AES"), GCMParameterSpec(128, iv)); updateAAD(aad) }.doFinal(text + tag)
        else {
            if (!MessageDigest.isEqual(tag(key, aad, iv, text), tag)) throw BadPaddingException("JWE tag mismatch")
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, 16, 16, "AES"), IvParameterSpec(iv)) }.doFinal(text)
        }, Charsets.UTF_8)
    }

    /** A128CBC-HS256's tag: HMAC-SHA256 (the key's first half) over AAD, IV, ciphertext and the AAD's length in bits, cut to 128 bits. */
    private fun tag(key: ByteArray, aad: ByteArray, iv: ByteArray, text: ByteArray) = Mac.getInstance("HmacSHA256")
        .apply { init(SecretKeySpec(key, 0, 16, "HmacSHA256")) }
        .doFinal(aad + iv + text + ByteBuffer.allocate(8).putLong(aad.size * 8L).array()).copyOf(16)

    private fun reply(ex: HttpExchange, status: Int, body: String, type: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun JSONObject.str(name: String) = if (isNull(name)) null else getString(name)
    private fun int(n: Int) = ByteBuffer.allocate(4).putInt(n).array()
    private fun fixed(n: BigInteger) = n.toByteArray().takeLast(32).toByteArray().let { ByteArray(32 - it.size) + it }
    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    private fun b64d(text: String) = Base64.getUrlDecoder().decode(text)
    private fun rsa(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /** An X.509 certificate (DER) for the key, signed by the issuer's key (SHA256withRSA), valid from a year ago for ten years. */
    private fun certificate(subject: String, key: PublicKey, issuer: String, signer: PrivateKey): ByteArray {
        val algorithm = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
        val year = 365L * 86_400_000L
        val tbs = V3TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(System.nanoTime())); setIssuer(X500Name(issuer)); setSubject(X500Name(subject))
            setStartDate(Time(Date(System.currentTimeMillis() - year))); setEndDate(Time(Date(System.currentTimeMillis() + 10 * year)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.encoded)); setSignature(algorithm)
        }.generateTBSCertificate()
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(signer); update(tbs.encoded) }.sign()
        return DERSequence(arrayOf<ASN1Encodable>(tbs, algorithm, DERBitString(signature))).encoded
    }
}
