/*
 * Holds one SDK error as it is posted in a batch: the platform, the SDK, runtime and script
 * versions, when it happened, for which user, the message, the stack trace as a list of lines,
 * extra details, the host app and the device. Every field is final and set once by the
 * constructor, and each getter returns its field as stored.
 */
package com.welredor.android.internal.errorreporting.api.model;

import com.welredor.android.internal.errorreporting.db.model.HostApp;

import java.util.Date;
import java.util.List;

/**
 * One recorded SDK error as sent; the stack trace goes as its lines.
 */
public final class ErrorReportBody {
    private final String platform;
    private final String sdkVersion;
    private final String qlRuntimeVersion;
    private final String javascriptVersion;
    /**
     * A java.util.Date is mutable and is stored without a copy, so changing it after construction
     * changes this report's time.
     */
    private final Date timeStamp;
    private final String userId;
    private final String errorMessage;
    /**
     * One entry per stack trace line; the list is kept as given, so the caller decides how the
     * trace was split.
     */
    private final List<String> stackTrace;
    private final String additionalDetails;
    /**
     * The same HostApp type that is stored with the recorded error, giving the app id and version.
     */
    private final HostApp hostApp;
    private final String device;

    public ErrorReportBody(String platform, String sdkVersion, String qlRuntimeVersion, String javascriptVersion,
            Date timeStamp, String userId, String errorMessage, List<String> stackTrace, String additionalDetails,
            HostApp hostApp, String device) {
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.qlRuntimeVersion = qlRuntimeVersion;
        this.javascriptVersion = javascriptVersion;
        this.timeStamp = timeStamp;
        this.userId = userId;
        this.errorMessage = errorMessage;
        this.stackTrace = stackTrace;
        this.additionalDetails = additionalDetails;
        this.hostApp = hostApp;
        this.device = device;
    }

    public String getPlatform() { return platform; }
    public String getSdkVersion() { return sdkVersion; }
    public String getQlRuntimeVersion() { return qlRuntimeVersion; }
    public String getJavascriptVersion() { return javascriptVersion; }
    public Date getTimeStamp() { return timeStamp; }
    public String getUserId() { return userId; }
    public String getErrorMessage() { return errorMessage; }
    public List<String> getStackTrace() { return stackTrace; }
    public String getAdditionalDetails() { return additionalDetails; }
    public HostApp getHostApp() { return hostApp; }
    public String getDevice() { return device; }
}
