package errorreporting;

import com.welredor.android.internal.errorreporting.api.model.ErrorReportBody;

import app.errormodel.ErrorEntity;

import kotlin.text.StringsKt;

public final class ErrorReportMapper {
    private static final ErrorReportBody buildBody(ErrorEntity $this$buildBody) {
        String text;
        // When the stack trace is null, the eighth field stays null and split is called only for text that
        // is present.
        return new ErrorReportBody($this$buildBody.getPlatform() == null ? null : $this$buildBody.getPlatform().getCode(), $this$buildBody.getSdkVersion(), $this$buildBody.getQlRuntimeVersion(), $this$buildBody.getWelredorJavascriptVersion(), $this$buildBody.getTimeStamp(), $this$buildBody.getUserId(), $this$buildBody.getErrorMessage(), (text = $this$buildBody.getStackTrace()) == null ? null : StringsKt.split(text, new String[]{"\n"}, false, 0), $this$buildBody.getAdditionDetails(), $this$buildBody.getHostApp(), $this$buildBody.getDevice());
    }

    public static final ErrorReportBody toReportBody(ErrorEntity $this$toReportBody) {
        return buildBody($this$toReportBody);
    }
}
