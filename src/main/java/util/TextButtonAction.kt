package util

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.pb.editorial.login.FormFragment
import com.quarelix.android.talnoro.addon.responses.models.FormField
import com.quarelix.android.talnoro.addon.responses.models.StringFormField

/**
 * The tap on a form's text button (such as account deletion): opens the page the field links to,
 * through the form's finish launcher, so a page that ends with RESULT_OK closes the form.
 */
class TextButtonAction {
    fun perform(fragment: FormFragment, field: FormField) {
        val link = (field as? StringFormField)?.defaultValue ?: return
        if (!URLUtil.isValidUrl(link)) return
        fragment.finishLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
