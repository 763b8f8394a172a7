/*
 * Shows a URL in a Compose DialogWebView on a transparent background. newInstance passes the URL
 * in the argument bundle, and onCreateView reads it back. A missing URL gives a toast and the
 * fragment removes itself. The web view's callback removes the fragment in the same way.
 */
package ui.webview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import app.talnoro.api.TalnoroApiClient as ApiClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import webview.dialog.DialogWebView

@AndroidEntryPoint
class ComposeWebViewDialogFragment : BaseHiltFragment() {

    /**
     * Hilt fills this in during attach, so it is set before onCreateView passes it to the web
     * view.
     */
    @Inject
    lateinit var apiClient: ApiClient

    companion object {
        fun newInstance(url: String): ComposeWebViewDialogFragment {
            val args = Bundle().apply {
                apply {
                    putString("ARGUMENT_URL", url)
                }
            }
            return ComposeWebViewDialogFragment().apply {
                view?.setBackgroundColor(Color.TRANSPARENT)
                arguments = args
            }
        }
    }

    var url: String? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        view?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is null when the fragment was created without newInstance, because newInstance is
        // the only code shown that sets this key.
        url = arguments?.getString("ARGUMENT_URL")

        val context = requireContext()
        return ComposeView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }.also {
            // The toast and removal are only queued. The ComposeView is still returned, and its
            // content checks url again and renders nothing.
            if (url == null) {
                Toast.makeText(requireContext(), "NO URL FOUND", Toast.LENGTH_LONG).show()
                requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            }
            it.setContent {
                if (url == null) {
                    return@setContent
                }

                // The double-bang cannot fail because of the early return above. The trailing
                // lambda removes this fragment through the activity's fragment manager.
                DialogWebView(
                    url!!,
                    apiClient
                ) {
                    requireActivity().supportFragmentManager.beginTransaction().remove(this)
                        .commit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
