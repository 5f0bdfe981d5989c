/*
 * Builds the query URL for downloading bank configuration, carrying the config version, bank id,
 * OS and SDK versions and the SSL pinning setting.
 */
package app.bank;

import android.os.Build;
import android.text.TextUtils;

import common.BankConstants;
import common.SdkVersion;
import sdk.BankUrlProvider;
import sdk.SslPinningCheck;

public class BankUrlBuilder {
    private String url;

    private BankUrlBuilder(String url) {
        this.url = url;
    }

    private static String resolveBaseUrl() {
        String customUrl = BankUrlProvider.getUrl();
        // A non-empty URL from BankUrlProvider overrides the built-in package URL.
        return !TextUtils.isEmpty(customUrl) ? customUrl : BankConstants.BANK_PACKAGE_URL.toString();
    }

    public static BankUrlBuilder build(BankId bankId, String version) {
        String baseUrl = resolveBaseUrl();
        // For example version "0" and bank id 12 give a query starting
        // lib_config_ver=0&config_id=12&os_type=android.
        String query = String.format("%s?lib_config_ver=%s&config_id=%s&os_type=android&os_version=%s&sdk_version=%s&is_ssl_pinning_enabled=%s", baseUrl, version, bankId, Build.VERSION.RELEASE, SdkVersion.get(), SslPinningCheck.isEnabled());
        return new BankUrlBuilder(query);
    }

    @Override
    public String toString() {
        return this.url;
    }
}
