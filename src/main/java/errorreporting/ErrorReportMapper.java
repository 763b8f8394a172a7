package errorreporting;

import com.welredor.android.internal.errorreporting.api.model.ErrorReportBody;

import mm.n_2;

public final class ErrorReportMapper {
    private static final ErrorReportBody buildBody(jk.a_2 $this$buildBody) {
        String text;
        // When j() returns null, the eighth field stays null and A0 is called only for text that
        // is present.
        return new ErrorReportBody($this$buildBody.g(), $this$buildBody.i(), $this$buildBody.h(), $this$buildBody.f(), $this$buildBody.k(), $this$buildBody.l(), $this$buildBody.c(), (text = $this$buildBody.j()) == null ? null : n_2.A0(text, new String[]{"\n"}, false, 0, 6, (Object) null), $this$buildBody.a(), $this$buildBody.d(), $this$buildBody.b());
    }

    public static final ErrorReportBody toReportBody(jk.a_2 $this$toReportBody) {
        return buildBody($this$toReportBody);
    }
}
