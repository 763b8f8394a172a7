/*
 * Extends the in-app browser for an account deletion page. A JavaScript bridge named
 * accountDeletionHandler lets the page report a JSON result. A completed deletion retitles the
 * screen, sets accountDeleted and sets RESULT_OK. Close runs the dismiss callback and then
 * finishes. Back finishes with the result once deletion has happened and otherwise uses the
 * browser's history handling. The dismiss callback is a no-op set at construction and cleared in
 * onDestroy.
 */
package com.pb.editorial.utils.webview.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.pb.editorial.R

class CallbackInAppBrowserActivity : InAppBrowserActivity() {

    private var dismissCallback: DismissCallback? = null

    private var accountDeleted = false

    init {
        dismissCallback = object : DismissCallback {
            override fun onDismiss() {}
        }
    }

    companion object

    interface DismissCallback {
        fun onDismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        browserWebView.addJavascriptInterface(
            AccountDeletionBridge(),
            "accountDeletionHandler"
        )

        // This replaces the listener the base class set on the same button, so closing here also
        // calls the dismiss callback.
        findViewById<TextView>(R.id.closeButton)
            .setOnClickListener{ onCloseClicked(it) }
    }

    private fun finishWithResult() {
        // RESULT_OK is set only after deletion; otherwise no result is set here.
        if (accountDeleted) {
            setResult(Activity.RESULT_OK)
        }

        finish()
    }

    private fun onCloseClicked(view: View) {
        dismissCallback?.onDismiss()
        finish()
    }

    override fun onBackPressed() {
        // After deletion, back leaves the screen instead of stepping back through web history.
        if (accountDeleted) {
            finishWithResult()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        dismissCallback = null
        super.onDestroy()
    }

    private inner class AccountDeletionBridge {
        @JavascriptInterface
        fun closeReturnsWindow(json: String) {
            Log.d("AccountDeletion", "json: $json")

            try {
                // Unparseable JSON throws, is caught below and changes nothing.
                val response = GsonBuilder().create().fromJson(json, AccountDeletion::class.java)
                Log.d("response", "response: $response")

                // For example, {"isComplete":true} triggers the update, while {"isComplete":false}
                // does nothing.
                if (response.isComplete) runOnUiThread {
                    setTitleText(getString(R.string.account_deleted))
                    accountDeleted = true
                    setResult(Activity.RESULT_OK)
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }

    data class AccountDeletion(
        @SerializedName("isComplete")
        val isComplete: Boolean
    )

}
