package forms

import android.content.Context
import app.util.AppState
import com.pb.editorial.R
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.quarelix.android.talnoro.addon.responses.models.FormPage
import com.quarelix.android.talnoro.addon.responses.models.NextPage

/**
 * The profile edit form: every field of the stored add-on info (the sign-up pages) on one page that
 * submits. Null while no add-on info has been loaded.
 */
object EditProfileConfig {
    fun create(context: Context): DataCollectionResponse? {
        val info = AppState.instance.addonInfo ?: return null
        val fields = info.data.orEmpty().flatMap { it.fields.orEmpty() }
        val page = FormPage(title = context.getString(R.string.form_edit_profile_title),
            nextPage = NextPage(context.getString(R.string.form_save), "submit"), fields = fields)
        return DataCollectionResponse(listOf(page), info.dataCollected, info.memberCardMagicLink)
    }
}
