/*
 * One-method callback contract whose implementer receives a FormActivity instance.
 */
package com.pb.editorial.login;

public interface FormActivityListener {

	void onFormActivityReady(FormActivity activity);

}
