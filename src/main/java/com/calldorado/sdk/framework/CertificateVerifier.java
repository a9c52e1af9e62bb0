/*
 * Checks signed configuration data with RSA public keys taken from X.509 certificates, and manages
 * two certificates an app can store in preferences. verifySignedPayload works in two stages. It
 * first verifies a message built from a client id, decoded signature bytes and JSON against the
 * built-in primary certificate's key. It then splits the JSON text from its trailing signature and
 * checks that part against the stored custom certificate, or the fallback one if none is stored.
 * Every check ends in SHA256withRSA verification, and most failures are logged and reported as
 * false rather than thrown. The setters parse and date-check a Base64 certificate before storing
 * it, a null argument clears the stored value, and createSslSocketFactory needs the upload
 * certificate to be stored first.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class CertificateVerifier {
    private static final String TAG = CertificateVerifier.class.getSimpleName();
    /**
     * Built-in certificate whose key checks the outer payload signature.
     */
    private static final String primaryCertificate = "MIIGSzCCBTOgAwIBAgIQJlabZnMWT4LDBViSKelwYzANBgkqhkiG9w0BAQsFADCBlzELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxPTA7BgNVBAMTNENPTU9ETyBSU0EgQ2xpZW50IEF1dGhlbnRpY2F0aW9uIGFuZCBTZWN1cmUgRW1haWwgQ0EwHhcNMTgwNDE3MDAwMDAwWhcNMjEwNDE2MjM1OTU5WjCCAUAxCzAJBgNVBAYTAkNBMRAwDgYDVQQREwdWOFYgM1cyMRkwFwYDVQQIExBCcml0aXNoIENvbHVtYmlhMREwDwYDVQQHEwhWaWN0b3JpYTEeMBwGA1UECRMVMTEyNCBWYW5jb3V2ZXIgU3RyZWV0MSEwHwYDVQQKExhUdXRlbGEgVGVjaG5vbG9naWVzIEx0ZC4xPjA8BgNVBAsTNUlzc3VlZCB0aHJvdWdoIFR1dGVsYSBUZWNobm9sb2dpZXMgTHRkLiBFLVBLSSBNYW5hZ2VyMR8wHQYDVQQLExZDb3Jwb3JhdGUgU2VjdXJlIEVtYWlsMRcwFQYDVQQDEw5UdXRlbGEgU2lnbmluZzE0MDIGCSqGSIb3DQEJARYldHV0ZWxhK3NpZ25pbmdAdHV0ZWxhdGVjaG5vbG9naWVzLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKoJKZVDOKxwTm6/6rbohlDcr2t5njWixl6I6TGWYANXZsj5/ymC+13+6lwfWznV8BokRHO4sx7rrfxEGenNJpMkH1J2xbuKqoX3FxSiR4cWHM3/LHTU+JaPxGAE2yeReU6TJZkSkcNDhlzDZWIYYFDou3laIJEvBVJikZop11fCaTeplQ7I1ArYuE97c2iOo14PIkGm22OUO+tHDsz/21Om10xwDf41C/93mWFtkwVI9Dl/AtcRuF76N4zf5t5QTfmkBHB+YFW07LEQqTlRqZPk0MgVRWwNZhesaWuREdvq4ly5O/1bK9cDuaVdgDpMQtESDdEsEYxx7Y4VPj8RrFECAwEAAaOCAeUwggHhMB8GA1UdIwQYMBaAFIKvbIz4xf6WYXzoHz0rcUhexIvAMB0GA1UdDgQWBBT5CDtqhG/3iuHtQm/ZKNBcRaQvxjAOBgNVHQ8BAf8EBAMCBaAwDAYDVR0TAQH/BAIwADAdBgNVHSUEFjAUBggrBgEFBQcDBAYIKwYBBQUHAwIwRgYDVR0gBD8wPTA7BgwrBgEEAbIxAQIBAwUwKzApBggrBgEFBQcCARYdaHR0cHM6Ly9zZWN1cmUuY29tb2RvLm5ldC9DUFMwWgYDVR0fBFMwUTBPoE2gS4ZJaHR0cDovL2NybC5jb21vZG9jYS5jb20vQ09NT0RPUlNBQ2xpZW50QXV0aGVudGljYXRpb25hbmRTZWN1cmVFbWFpbENBLmNybDCBiwYIKwYBBQUHAQEEfzB9MFUGCCsGAQUFBzAChklodHRwOi8vY3J0LmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDbGllbnRBdXRoZW50aWNhdGlvbmFuZFNlY3VyZUVtYWlsQ0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wMAYDVR0RBCkwJ4EldHV0ZWxhK3NpZ25pbmdAdHV0ZWxhdGVjaG5vbG9naWVzLmNvbTANBgkqhkiG9w0BAQsFAAOCAQEAUh851aD2zhbLCdRpOy8f9xYn8K0fJBOuThjGp5DzucKOnhOxT1Sp05eZiddPRmRfr9jKlkaCWDPUV/bSF47gbwkSzsYzvMuNx6B4L6eWouhEXVW6n/VoeguvnYnc4rJ3UTiGPXiDtFpFKQ5vESFwRpGvOF1tWk/A0sejXx02EZd5EjugTas8hJKVbsFUoeAZgNDG2/GRwAcFYl05uqfrd29KA6+O72ZLWD3cXpcyFdt8f83V2nca8MmCfX3jJHiz5Ip7J0jzmQqx0ZoSriqAGhZbpBUYqCzWKFjvego4ONNwV3LS15zB1R/YoADtSprc1t9Vjjs7VLAs0Hv6TeqQlQ==";
    /**
     * Appended to the key in verifySignedPayload to form the client id that starts the outer
     * signed message.
     */
    static final String SIGNATURE_SUFFIX = "_5";
    /**
     * Built-in certificate whose key checks the inner JSON signature when no custom certificate is stored.
     */
    private static final String fallbackCertificate = "MIIGVzCCBT+gAwIBAgIRALwxb8E9ar39MR6JCKgML/gwDQYJKoZIhvcNAQELBQAwgZcxCzAJBgNVBAYTAkdCMRswGQYDVQQIExJHcmVhdGVyIE1hbmNoZXN0ZXIxEDAOBgNVBAcTB1NhbGZvcmQxGjAYBgNVBAoTEUNPTU9ETyBDQSBMaW1pdGVkMT0wOwYDVQQDEzRDT01PRE8gUlNBIENsaWVudCBBdXRoZW50aWNhdGlvbiBhbmQgU2VjdXJlIEVtYWlsIENBMB4XDTE4MDQxNzAwMDAwMFoXDTIxMDQxNjIzNTk1OVowggFIMQswCQYDVQQGEwJDQTEQMA4GA1UEERMHVjhWIDNXMjEZMBcGA1UECBMQQnJpdGlzaCBDb2x1bWJpYTERMA8GA1UEBxMIVmljdG9yaWExHjAcBgNVBAkTFTExMjQgVmFuY291dmVyIFN0cmVldDEhMB8GA1UEChMYVHV0ZWxhIFRlY2hub2xvZ2llcyBMdGQuMT4wPAYDVQQLEzVJc3N1ZWQgdGhyb3VnaCBUdXRlbGEgVGVjaG5vbG9naWVzIEx0ZC4gRS1QS0kgTWFuYWdlcjEfMB0GA1UECxMWQ29ycG9yYXRlIFNlY3VyZSBFbWFpbDEcMBoGA1UEAxMTVHV0ZWxhIFRlY2hub2xvZ2llczE3MDUGCSqGSIb3DQEJARYodHV0ZWxhK2NlcnQyMDE4XzFAdHV0ZWxhdGVjaG5vbG9naWVzLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANvh2MKGv5RYaU5tdkMwPmj5Of0KDFRW8xYgbNhEBeTJAOmm+jpZvdvoq6iUi+lgJIGTFzfQlf443qsXcStW0Oayrn2F9eYdu/jU+c2zO11Rlg8qDmvHPXieHhcggVlQxSIJEZAAFNAFIvov960ygksRTBL5M9uHHQUpTrcaQlqX0JxnWxiexzt0HHaORu4cl//r6v8MzpLzZWOTfEOEKG1BTXDu70uYAm8byvtzuIFbU35sBX4iQKYXdAl0TsjdBQJPHZMoJBmZiekYv+0AoEsTVyPx4XsWwKWlWeMtquKeG36kOLBCLJ9fpTybIkmrNMYCsfuB6D5IapKXYahmKwcCAwEAAaOCAegwggHkMB8GA1UdIwQYMBaAFIKvbIz4xf6WYXzoHz0rcUhexIvAMB0GA1UdDgQWBBRyEYcAh67cu7cIV/mKDdDsi3+ndTAOBgNVHQ8BAf8EBAMCBaAwDAYDVR0TAQH/BAIwADAdBgNVHSUEFjAUBggrBgEFBQcDBAYIKwYBBQUHAwIwRgYDVR0gBD8wPTA7BgwrBgEEAbIxAQIBAwUwKzApBggrBgEFBQcCARYdaHR0cHM6Ly9zZWN1cmUuY29tb2RvLm5ldC9DUFMwWgYDVR0fBFMwUTBPoE2gS4ZJaHR0cDovL2NybC5jb21vZG9jYS5jb20vQ09NT0RPUlNBQ2xpZW50QXV0aGVudGljYXRpb25hbmRTZWN1cmVFbWFpbENBLmNybDCBiwYIKwYBBQUHAQEEfzB9MFUGCCsGAQUFBzAChklodHRwOi8vY3J0LmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDbGllbnRBdXRoZW50aWNhdGlvbmFuZFNlY3VyZUVtYWlsQ0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wMwYDVR0RBCwwKoEodHV0ZWxhK2NlcnQyMDE4XzFAdHV0ZWxhdGVjaG5vbG9naWVzLmNvbTANBgkqhkiG9w0BAQsFAAOCAQEALrVijCQepUq1vZYjASPJUsmsECq78deA5y16bfTUkipH2ZZ2xaJOV9mRv0J+itGGHf+83/uz/D5Jx61MARz6tT+cc/zzwg2SpnXY5rmNY3x6jdenJEcCES2rM51teq0vUmp7BwuuviMit+9u8C+fZFKJ3dYH65/26mAaYVc0n91f3XCcRGE1faCGMBBcYDgHsJKWkWzSWaPEMtP17TFmDMnyRpAung7uUwshbHMPzo70EB0+luJvb3O+uBzKI5SnMGMvREHfU8759BXzt7nvSQFg5+L8XDrTCUwet5evyjrEprnHHAQceKpGitM1s3pgnTMp8FifBKZgtvPFviup6w==";

    //Shared prefs key to store the custom certificate
    private static final String CUSTOM_CERT_KEY = "sdk.pref.cert.custom";
    /**
     * Preference key under which the upload certificate is read, written and removed by the three
     * upload-certificate methods below.
     */
    private static String customUploadCertificateKey = "CustomUploadCertificate";


    /**
     * Verifies the JSON data against its signature using the custom or fallback certificate's key.
     */
    private static boolean verifyWithDeviceKey(Context context, String jsonData, String signature) throws TUException {
        // The key is loaded before the null checks and is not checked itself; an unparsable stored
        // certificate yields null, which makes verifyRsaSignature fail, log and return false.
        PublicKey publicKey = loadSigningKey(context);
        // Null JSON or signature is reported as a TUException instead of false, so callers must
        // handle both outcomes.
        if (jsonData == null || signature == null) {
            throw new TUException("Device has failed security check.");
        }

        return verifyText(jsonData, signature, publicKey);
    }

    /**
     * Verifies signed data using the key of the built-in primary certificate.
     */
    static boolean verifyDataSignature(String jsonData, String clientId, String signature, String base64PublicKey) throws TUException {
        String publicKeyCompressed = primaryCertificate;
        // The built-in certificate is parsed on every call; if parsing fails, the null key is
        // rejected by the check below with a TUException.
        PublicKey publicKey = parsePublicKey(publicKeyCompressed);
        if (clientId == null || jsonData == null || publicKey == null
                || signature == null || base64PublicKey == null) {
            throw new TUException("Device has failed security check.");
        }

        // The signature argument is decoded to raw bytes by SignatureCodec and becomes part of the
        // signed message, not the value the message is checked against.
        byte[] sig = SignatureCodec.decodeBytes(signature);

        // The capacity is only an initial size from character counts; UTF-8 byte counts can differ
        // and the buffer grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(jsonData.length() + sig.length + clientId.length());
        try {
            // The order clientId, signature bytes, JSON is the exact message that was signed;
            // reordering changes the bytes and every valid signature fails. Example: "abc_5" (5
            // bytes), 256 signature bytes and "{}" (2 bytes) give a 263-byte message.
            baos.write(clientId.getBytes("UTF-8"));
            baos.write(sig);
            baos.write(jsonData.getBytes("UTF-8"));
            // The argument named base64PublicKey is what verifyBytes decodes and checks as the
            // signature, while the key comes from the primary certificate.
            return verifyBytes(baos.toByteArray(), base64PublicKey, publicKey);
        } catch (Exception e) {
            // Any exception here, including a TUException from signature decoding, is logged and
            // the method returns false.
            Logger.log(LogLevel.WARNING.primaryCode, TAG, e.getMessage(), e);
        }

        return false;
    }

    /**
     * Verify text with signature using the specified public key
     */
    private static boolean verifyText(String text, String signature, PublicKey key) throws TUException {
        boolean ret = false;
        try {
            // UTF-8 is named explicitly so the verified bytes do not depend on the device's
            // default charset.
            byte[] bytes = text.getBytes("UTF-8");
            ret = verifyBytes(bytes, signature, key);
            return ret;
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.primaryCode, TAG, e.getMessage(), e);
        }
        return false;
    }

    private static boolean verifyBytes(byte[] bytes, String signature, PublicKey key) throws TUException {
        boolean ret = false;
        // Decoding of the signature string is delegated to SignatureCodec; exceptions from it
        // propagate to the caller, and both callers catch them.
        ret = verifyRsaSignature(bytes, key, SignatureCodec.decodeSignature(signature));
        return ret;
    }

    private static boolean verifyRsaSignature(byte[] data, PublicKey key, byte[] sig) {
        try {
            // A new Signature object per call keeps no state between verifications, so concurrent
            // calls do not interfere.
            java.security.Signature s = java.security.Signature.getInstance("SHA256withRSA");
            s.initVerify(key);
            s.update(data);
            // A mismatch returns false; a malformed signature or unusable key throws instead, and
            // the catch below turns that into false as well.
            return s.verify(sig);
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.secondaryCode, TAG, "Error verify signature.2", e);
        }
        return false;
    }

    /**
     * Verifies the signed payload, then the JSON data at its start against the signature that follows it.
     */
    static boolean verifySignedPayload(Context context, String key, String signature, String payload, String base64PublicKey) throws TUException {
        // For example, key "abc" becomes client id "abc_5".
        String clientId = key + SIGNATURE_SUFFIX;
        // The string named signature is passed as the JSON data and payload as the signature; the
        // inner check below runs only if this outer check passes.
        if(!verifyDataSignature(signature, clientId, payload, base64PublicKey)) {
            return false;
        }
        // The JSON ends at the last closing brace. Example: {"a":1}XYZ has its last '}' at index
        // 6, so end is 7, the JSON is {"a":1} and the inner signature is XYZ.
        int end = signature.lastIndexOf("}") + 1;

        // With no '}' at all, end is 0, so the JSON part is empty and the whole string is treated
        // as the inner signature.
        String jsonData = signature.substring(0, end);
        String signature1 = signature.substring(end, signature.length());

        return verifyWithDeviceKey(context, jsonData, signature1);
    }

    private static PublicKey loadSigningKey(Context context) {
        // Reads from the same multi-SDK preferences entry that setCustomCertificate writes and
        // clearCustomCertificate removes.
        String customCert = SdkPrefs.getStringFromPrefs(context, SdkPrefs.getMultiSdkPrefsName(context), CUSTOM_CERT_KEY);
        if (customCert != null && !customCert.isEmpty()) {
            // A stored but unparsable certificate yields a null key here; the code does not fall
            // back to the built-in certificate in that case.
            return parsePublicKey(customCert);
        }
        return parsePublicKey(fallbackCertificate);
    }

    private static PublicKey parsePublicKey(String base64Certificate) {
        PublicKey pubKey = null;
        try {
            // Any failure, from Base64 decoding, certificate parsing or a null argument, is
            // swallowed and leaves the result null.
            X509Certificate certificate = parseCertificate(base64Certificate);
            pubKey = certificate.getPublicKey();

        } catch (Exception ignored) {
        }

        return pubKey;
    }

    static void setCustomCertificate(Context context, String base64Certificate) throws TUException {
        // Passing null removes the stored certificate, so loadSigningKey reverts to the fallback
        // certificate.
        if (base64Certificate == null) {
            clearCustomCertificate(context);
            return;
        }
        //Check X.509 format and date
        try {
            final X509Certificate certificate = parseCertificate(base64Certificate);
            // Validity is checked against the device's current clock; the certificate is stored
            // only if both parsing and this check succeed.
            certificate.checkValidity();
            //Certificate does not throw an exception (is ok) so store it
            SdkPrefs.putString(context, SdkPrefs.getMultiSdkPrefsName(context), CUSTOM_CERT_KEY, base64Certificate);
        } catch (CertificateExpiredException e) {
            // The expired and not-yet-valid exceptions are subclasses of CertificateException, so
            // they must be caught before it to keep their specific messages.
            throw new TUException("The Certificate provided has already expired. " +
                    "Please check the validity of the provided certificate.");
        } catch (CertificateNotYetValidException e) {
            throw new TUException("The Certificate provided is not valid yet.");
        } catch (CertificateException e) {
            throw new TUException("The Certificate provided is not a valid Base64 encoded certificate.");
        } catch (Exception e) {
            // A TUException from base64ToStream is rethrown unchanged; any other exception is only
            // printed, nothing is stored and the method returns normally.
            if (e instanceof TUException) {
                throw (TUException) e;
            }
            e.printStackTrace();
        }
    }

    private static void clearCustomCertificate(Context context) {
        SdkPrefs.removeFromPrefs(context, SdkPrefs.getMultiSdkPrefsName(context), CUSTOM_CERT_KEY);
    }


    static String getCustomUploadCertificate(Context context) {
        // An empty stored value is normalized to null, so callers only need to check for null.
        String customCert = SdkPrefs.getString(context, customUploadCertificateKey);

        if (customCert != null && !customCert.isEmpty()) {
            return customCert;
        } else {
            return null;
        }
    }

    private static void clearCustomUploadCertificate(Context context) {
        // Removes the entry from the config preferences file under the upload-certificate key.
        SdkPrefs.removeFromPrefs(context, SdkPrefs.getConfigPrefsName(context), customUploadCertificateKey);
    }

    static void setCustomUploadCertificate(Context context, String base64Certificate) throws TUException {
        // Null clears the stored upload certificate, after which createSslSocketFactory can no
        // longer build a factory.
        if (base64Certificate == null) {
            clearCustomUploadCertificate(context);
            return;
        }
        //Check X.509 format and date
        try {
            final X509Certificate certificate = parseCertificate(base64Certificate);
            // Same checks as setCustomCertificate: the certificate is stored only if it parses and
            // is currently within its validity dates.
            certificate.checkValidity();
            //Certificate does not throw an exception (is ok) so store it
            SdkPrefs.setString(context, customUploadCertificateKey, base64Certificate + "");
        } catch (CertificateExpiredException e) {
            throw new TUException("The Certificate provided has already expired. " +
                    "Please check the validity of the provided certificate.");
        } catch (CertificateNotYetValidException e) {
            throw new TUException("The Certificate provided is not valid yet.");
        } catch (CertificateException e) {
            throw new TUException("The Certificate provided is not a valid Base64 encoded certificate.");
        } catch (Exception e) {
            if (e instanceof TUException) {
                throw (TUException) e;
            }
            e.printStackTrace();
        }
    }

    private static X509Certificate parseCertificate(String base64Certificate) throws CertificateException, TUException {
        // The X.509 factory accepts the DER bytes produced by base64ToStream; parsing errors
        // surface as CertificateException.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(base64ToStream(base64Certificate));
    }

    private static InputStream base64ToStream(String base64Certificate) throws TUException {
        byte[] bytes = null;
        try {
            // Decoding errors, including a null input, are turned into a TUException with a
            // decode-specific message.
            bytes = Base64.decode(base64Certificate, Base64.DEFAULT);
            return new ByteArrayInputStream(bytes);
        } catch (Exception e) {
            throw new TUException("The Certificate provided failed during Base64 decode.");
        }
    }


    static SSLSocketFactory createSslSocketFactory(Context context) throws Exception {
        // Creating the keyStore programmatically, trusting only the custom upload certificate
        X509Certificate certificate = parseCertificate(getCustomUploadCertificate(context));
        KeyStore ks = KeyStore.getInstance("BKS");
        // Loading with null arguments creates an empty keystore, so the single entry added below
        // is its only content.
        ks.load(null, null);
        ks.setCertificateEntry("nat", certificate);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers built from this keystore accept only server chains that lead to the
        // stored upload certificate.
        tmf.init(ks);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is presented, and null randomness uses the
        // default source.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }
}
