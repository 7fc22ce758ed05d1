/*
 * Implements the Nebula H5PublicRsaProvider hook with a single method that returns a key string
 * fixed in the code, so it never changes at runtime.
 */
package velreria.base.feature.h5

import com.alipay.mobile.nebula.provider.H5PublicRsaProvider

/**
 * Gives the H5 container the app's public key, which checks the signature of the offline
 * packages before they are loaded.
 */
class AppPublicRsaProvider : H5PublicRsaProvider {

    override fun getPublicRsa(): String = "YOUR_H5_PUBLIC_RSA_KEY"
}
