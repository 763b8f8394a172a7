// Stand-in for the OneTrust headless SDK (com.onetrust.otpublishers.headless): start-up result.
package com.onetrust.otpublishers.headless.Public.Response;

public class OTResponse {
    private final String responseType;
    private final int responseCode;
    private final String responseMessage;
    private final String responseData;

    public OTResponse(String responseType, int responseCode, String responseMessage, String responseData) {
        this.responseType = responseType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseData = responseData;
    }

    @Override
    public String toString() {
        return "OTResponse{responseType='" + responseType + "', responseCode=" + responseCode
                + ", responseMessage='" + responseMessage + "', responseData='" + responseData + "'}";
    }
}
