// Stand-in for the OneTrust headless SDK (com.onetrust.otpublishers.headless): start-up parameters.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {

    private OTSdkParams() {
    }

    public static class SdkParamsBuilder {

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public OTSdkParams build() {
            return new OTSdkParams();
        }
    }
}
