/*
 * Shows the email-and-password sign-in form, checks both fields, and hands a built credential
 * request to the base class for authentication. setupViews wires the back, login and
 * forgot-password controls plus per-field watchers, and both the login button and the keyboard
 * Done action go through submitLogin. The forgot-password link opens a URL from
 * forgotPasswordInfo, or from a string resource when that is null. It prefers a custom tab in the
 * checked browser package and otherwise falls back to a system chooser. Progress is one progress
 * bar toggled by the showProgress and hideProgress overrides.
 */
package com.pb.editorial.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.pb.editorial.R
import com.pb.editorial.ViewIds
import config.ForgotPasswordInfo

class LoginFormFragment : LoginFragmentBaseA() {

    companion object

    /**
     * When null, both the link text and its URL fall back to string resources.
     */
    private var forgotPasswordInfo : ForgotPasswordInfo? = null

    /**
     * Built once on first access, and requireView() throws before the view exists, so this must
     * first be touched only after onCreateView has returned a view.
     */
    protected val emailValidation by lazy {
        AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT).apply {


            addValidation(requireView(),
                R.id.usernameContainer,
                Patterns.EMAIL_ADDRESS,
                R.string.invalid_email)



            setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle)

        }
    }


    protected val passwordValidation by lazy {
        AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT).apply {


            // The pattern needs at least one non-whitespace character, so an empty or all-blank
            // password fails and shows invalid_password on the container.
            addValidation(requireView(),
                R.id.passwordContainer,
                "(?m)^\\s*\\S+[\\s\\S]*\$" ,
                R.string.invalid_password)



            setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle)

        }
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_login_form,
            container,
            false
        )
    }

    fun submitLogin(view : View) {

        // The && short-circuits, so password errors appear only after the email passes; for
        // example, a bad email plus an empty password shows just the email error.
        if (emailValidation.validate() && passwordValidation.validate()) {

            hideKeyboard()

            val c_ = AuthService.Email
            // The chosen service is stored on the base class before the request is sent.
            authType = c_
            val s_ = AuthRequestBuilder(c_)
                .setEmail(requireView().findViewById<TextInputEditText>(ViewIds.emailInput).text.toString().trim())
                .setPassword(requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).text.toString().trim())

            authenticateWithCredential(s_)

        }
    }

    override fun setupViews() {

        noopInit()

        view?.findViewById<MaterialButton>(ViewIds.backButton)?.setOnClickListener {
            onBackClicked(
                it
            )
        }

        view?.findViewById<MaterialButton>(ViewIds.loginButton)?.setOnClickListener {
            submitLogin(
                it
            )
        }


        view?.findViewById<MaterialTextView>(ViewIds.forgotPasswordText)?.setOnClickListener {
            onForgotPasswordClicked(it)
        }

        // A null forgotPasswordInfo or a null text in it both use the forgot_password resource.
        val forgotPasswordText = forgotPasswordInfo?.text ?: getString(R.string.forgot_password)

        requireView().findViewById<MaterialTextView>(ViewIds.forgotPasswordText).text = forgotPasswordText


        view?.findViewById<TextInputEditText>(ViewIds.emailInput)?.addTextChangedListener(object : TextWatcher{


            // Any edit clears the field's error at once rather than waiting for the next submit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                emailValidation.clear()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }



        })



        view?.findViewById<TextInputEditText>(ViewIds.passwordInput)?.addTextChangedListener(object : TextWatcher{


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                passwordValidation.clear()
            }



            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })




        // Only the Done action is consumed by returning true; other actions return false and keep
        // their default keyboard handling.
        view?.findViewById<TextInputEditText>(ViewIds.passwordInput)?.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE) {

                submitLogin(view)

                return@setOnEditorActionListener true
            }

            false
        }


    }




    protected fun isPackageInstalled(packageName: String): Boolean {
        // If Not Installed It Throws NameNotFoundException
        return try {

            // The flags value 0 asks for no extra package details, since only whether the lookup
            // succeeds matters.
            requireContext().applicationContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e : PackageManager.NameNotFoundException) {

            false
        }
    }


    /**
     * The chooser lets the user pick any app that handles ACTION_VIEW for the URL, with launchHint
     * as its title.
     */
    protected fun openInBrowserChooser(url: Uri, launchHint : String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url
        startActivity(Intent.createChooser(intent, launchHint))
    }






    override fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.setVisibility(View.GONE)
    }

    override fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.setVisibility(View.VISIBLE)
    }

    protected fun onBackClicked(view : View) {

        hideKeyboard()

        // Returns to the previous entry in the parent fragment manager's back stack.
        parentFragmentManager.popBackStack()
    }

    fun onForgotPasswordClicked(view : View) {

        val defaultForgotPasswordUrl = getString(R.string.forgot_password_url)

        val forgotPasswordUrlStr = forgotPasswordInfo?.url ?: defaultForgotPasswordUrl



        val forgotPasswordUrl = Uri.parse(forgotPasswordUrlStr)


        // The custom tab is pinned to this same package below, so it is tried only when the
        // package lookup succeeds.
        if (isPackageInstalled("com.android.chrome")) {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(ResourcesCompat.getColor(resources, R.color.background, null))
                .build()

            customTabsIntent.intent.apply {
                setPackage("com.android.chrome")
                // Clears any flags the builder put on the intent before it is launched.
                flags = 0

                data = forgotPasswordUrl

            }



            try {
                customTabsIntent.launchUrl(requireContext(), forgotPasswordUrl)

                // Passing 0 for both animations shows the tab without an enter or exit transition.
                activity?.overridePendingTransition(0, 0)
            } catch (e: ActivityNotFoundException) {

                Log.d("LoginFormActivity", "failed to launch chrome custom tab")

                openInBrowserChooser(forgotPasswordUrl, getString(R.string.password))

            }




        } else {

            openInBrowserChooser(forgotPasswordUrl, getString(R.string.password))


        }
    }

    private fun noopInit() {}
}
