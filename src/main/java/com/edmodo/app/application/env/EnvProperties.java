package com.edmodo.app.application.env;

import java.util.Arrays;
import java.util.Locale;

/**
 * The servers and web addresses of one environment (see the names in {@link AppSettings}).
 * Every address is on the environment's own domain; "localhost" points them all at this machine,
 * http://127.0.0.1 at the port of the system property {@link #LOCALHOST_PORT_PROPERTY}, read on
 * each call.
 */
public interface EnvProperties {

    String LOCALHOST_PORT_PROPERTY = "edmodo.localhost.port";
    String LOCALHOST_DEFAULT_PORT = "8080";

    static EnvProperties create(String envName) {
        return new Env(envName);
    }

    String getEnvName();

    /**
     * The environments a sign-in may be routed between; the first is the main one.
     */
    String[] getRoutingEnvArray();

    /**
     * @return the routing environment that serves the given ISO country code.
     */
    String getEnvByCountryCode(String countryCode);

    /**
     * Test ad units are used outside production.
     */
    boolean useDevGMS();

    String getPlatformDomain();

    String getServerPath();

    String getOneApiClientId();

    String getOneApiClientSecret();

    String getOneApiClientRedirectUri();

    String getShortWebPath();

    String getWebPath();

    String getNewWebPath();

    String getWaterboyServerPath();

    String getPipemanServerPath();

    String getFatbirdServerPath();

    String getFirebaseServerPath();

    String getGoServerPath();

    String getS3UploadBucket();

    String getS3UploadGroupImageBucket();

    String getUrlGroupInvitePrefix();

    String getUrlPostPrefix();

    String getSettingsProfileUrlPrefix();

    String getNotificationSettingUrl();

    String getSupportEmailAddress();

    String getHelpCenterPath();

    String getHelpLibraryPath();

    String getClassCodeHelpUrl();

    String getWhatsNewUrl();

    String getCommunityGuidelinesUrl();

    String getZoomPrivacyAndLegalUrl();

    String getTeamsPrivacyAndLegalUrl();

    String getDiscoverLearnMoreUrl();

    String getDiscoverEkbUrl();

    String getHnpDeepLink();

    String getJumpStartDeepLinkUrl();

    String getActivityStudioDeepLinkUrl();

    String getActivityStudioDomain();

    String getSchulteDeepLinkUrl();

    String getSurvivorDeepLinkUrl();

    String getFirewordsDeepLinkUrl();

    final class Env implements EnvProperties {
        private final String mEnvName;

        Env(String envName) {
            mEnvName = envName;
        }

        private boolean isLocal() {
            return AppSettings.ENV_LOCAL.equals(mEnvName);
        }

        /** The environment's own address. */
        private String base() {
            return isLocal()
                    ? "http://127.0.0.1:" + System.getProperty(LOCALHOST_PORT_PROPERTY, LOCALHOST_DEFAULT_PORT)
                    : "https://" + mEnvName;
        }

        @Override
        public String getEnvName() {
            return mEnvName;
        }

        @Override
        public String[] getRoutingEnvArray() {
            return Arrays.asList(AppSettings.PROD_ENV_ARRAY).contains(mEnvName)
                    ? AppSettings.PROD_ENV_ARRAY.clone()
                    : new String[]{mEnvName};
        }

        @Override
        public String getEnvByCountryCode(String countryCode) {
            String[] routingEnvArray = getRoutingEnvArray();
            if ("BH".equals(countryCode == null ? null : countryCode.toUpperCase(Locale.ENGLISH))
                    && Arrays.asList(routingEnvArray).contains(AppSettings.ENV_PROD_BAHRAIN)) {
                return AppSettings.ENV_PROD_BAHRAIN;
            }
            return routingEnvArray[0];
        }

        @Override
        public boolean useDevGMS() {
            return !Arrays.asList(AppSettings.PROD_ENV_ARRAY).contains(mEnvName);
        }

        @Override
        public String getPlatformDomain() {
            return isLocal() ? "127.0.0.1" : mEnvName;
        }

        @Override
        public String getServerPath() {
            return base();
        }

        @Override
        public String getOneApiClientId() {
            return "edmodo-android";
        }

        @Override
        public String getOneApiClientSecret() {
            return isLocal() ? "localhost-secret" : "";
        }

        @Override
        public String getOneApiClientRedirectUri() {
            return "urn:ietf:wg:oauth:2.0:oob";
        }

        @Override
        public String getShortWebPath() {
            return base();
        }

        @Override
        public String getWebPath() {
            return base();
        }

        @Override
        public String getNewWebPath() {
            // The new web app is served on the "new." host (the web views strip that prefix to
            // find the environment).
            return isLocal() ? base() : "https://new." + mEnvName;
        }

        @Override
        public String getWaterboyServerPath() {
            return base();
        }

        @Override
        public String getPipemanServerPath() {
            return base();
        }

        @Override
        public String getFatbirdServerPath() {
            // Outside services keep a host of their own (a reserved loopback name, served by
            // nobody): deep links are told apart by host (DeepLinkUtil).
            return isLocal() ? "http://fatbird.localhost" : base();
        }

        @Override
        public String getFirebaseServerPath() {
            return isLocal() ? "http://firebase.localhost" : base();
        }

        @Override
        public String getGoServerPath() {
            return base();
        }

        @Override
        public String getS3UploadBucket() {
            return getPlatformDomain() + "-uploads";
        }

        @Override
        public String getS3UploadGroupImageBucket() {
            return getPlatformDomain() + "-group-images";
        }

        @Override
        public String getUrlGroupInvitePrefix() {
            return getWebPath() + "/join/";
        }

        @Override
        public String getUrlPostPrefix() {
            return getWebPath() + "/post/";
        }

        @Override
        public String getSettingsProfileUrlPrefix() {
            return getWebPath() + "/";
        }

        @Override
        public String getNotificationSettingUrl() {
            return getNewWebPath() + "/settings/notifications";
        }

        @Override
        public String getSupportEmailAddress() {
            return "support@" + getPlatformDomain();
        }

        @Override
        public String getHelpCenterPath() {
            return getWebPath() + "/help";
        }

        @Override
        public String getHelpLibraryPath() {
            return getHelpCenterPath() + "/library";
        }

        @Override
        public String getClassCodeHelpUrl() {
            return getHelpCenterPath() + "/class-code";
        }

        @Override
        public String getWhatsNewUrl() {
            return getNewWebPath() + "/whats-new";
        }

        @Override
        public String getCommunityGuidelinesUrl() {
            return getWebPath() + "/community-guidelines";
        }

        @Override
        public String getZoomPrivacyAndLegalUrl() {
            return getWebPath() + "/privacy/zoom";
        }

        @Override
        public String getTeamsPrivacyAndLegalUrl() {
            return getWebPath() + "/privacy/teams";
        }

        @Override
        public String getDiscoverLearnMoreUrl() {
            return getNewWebPath() + "/discover";
        }

        @Override
        public String getDiscoverEkbUrl() {
            return getNewWebPath() + "/discover/ekb";
        }

        @Override
        public String getHnpDeepLink() {
            return getNewWebPath() + "/discover/hnp";
        }

        @Override
        public String getJumpStartDeepLinkUrl() {
            return getNewWebPath() + "/discover/jumpstart";
        }

        @Override
        public String getActivityStudioDeepLinkUrl() {
            return getNewWebPath() + getActivityStudioDomain();
        }

        @Override
        public String getActivityStudioDomain() {
            return "/activity-studio";
        }

        @Override
        public String getSchulteDeepLinkUrl() {
            return getNewWebPath() + "/discover/schulte";
        }

        @Override
        public String getSurvivorDeepLinkUrl() {
            return getNewWebPath() + "/discover/survivor";
        }

        @Override
        public String getFirewordsDeepLinkUrl() {
            return getNewWebPath() + "/discover/firewords";
        }
    }
}
