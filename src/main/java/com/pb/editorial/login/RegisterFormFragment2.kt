/*
 * Shows the email-and-password registration form and, once both fields validate, passes a built
 * credential request to the base class's signUpWithCredential. setupViews attaches the back and
 * register buttons, watchers that clear field errors while typing, and a keyboard Done action that
 * submits the same way the register button does. Progress is a single bar shown or hidden by the
 * overrides.
 */
package com.pb.editorial.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.pb.editorial.R
import com.pb.editorial.ViewIds

class RegisterFormFragment2 : HiltSignupFragmentBase() {

    companion object

    /**
     * Built on each access because requireView() only works once the view exists and the view
     * may be recreated, so validation must not be touched before onCreateView.
     */
    protected val emailValidation get() = run {
        AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT).apply {


            addValidation(requireView(),
                R.id.usernameContainer,
                Patterns.EMAIL_ADDRESS,
                R.string.invalid_email)



            setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle)

        }
    }


    /**
     * Like emailValidation, a new instance is built on each access and needs the view to exist,
     * since requireView() throws before onCreateView.
     */
    protected val passwordValidation get() = run {
        AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT).apply {


            // The pattern needs at least one non-whitespace character, so an empty or blank
            // password is rejected with invalid_password.
            addValidation(requireView(),
                R.id.passwordContainer,
                "(?m)^\\s*\\S+[\\s\\S]*\$",
                R.string.invalid_password)



            setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle)

        }
    }


    private fun submitRegister(view : View) {

        // The && short-circuits, so the password check runs only after the email passes, and only
        // one field's error appears per attempt.
        if (emailValidation.validate() && passwordValidation.validate()) {

            hideKeyboard()

            val c_ = AuthService.Email
            // The service type is recorded on the base class before signUpWithCredential receives
            // the request.
            authType = c_
            val s_ = AuthRequestBuilder(c_)
                .setEmail(requireView().findViewById<TextInputEditText>(ViewIds.emailInput).text.toString().trim())
                .setPassword(requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).text.toString().trim())

            signUpWithCredential(s_)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_register_form,
            container,
            false
        )
    }

    override fun setupViews() {

        noopInit()

        view?.findViewById<MaterialButton>(ViewIds.backButton)?.setOnClickListener {
            onBackClicked(
                it
            )
        }

        // Both this button and the password field's Done action end in submitRegister, so the two
        // paths validate the same way.
        view?.findViewById<MaterialButton>(ViewIds.registerButton)?.setOnClickListener {
            submitRegister(
                it
            )
        }


        view?.findViewById<TextInputEditText>(ViewIds.emailInput)?.addTextChangedListener(object : TextWatcher {


            // Typing in a field clears its error message right away.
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




        // Only IME_ACTION_DONE is consumed by returning true; any other action returns false, so
        // the keyboard handles it as usual.
        view?.findViewById<TextInputEditText>(ViewIds.passwordInput)?.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE) {

                submitRegister(view)

                return@setOnEditorActionListener true
            }

            false
        }


    }

    protected fun onBackClicked(view : View) {

        // The keyboard is hidden before the pop so it does not stay open over the previous screen.
        hideKeyboard()

        parentFragmentManager.popBackStack()
    }

    override fun hideProgress() {


        // GONE removes the bar from layout, unlike INVISIBLE, which would keep its space.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.setVisibility(View.GONE)

    }

    override fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.setVisibility(View.VISIBLE)
    }

    private fun noopInit() {}
}
