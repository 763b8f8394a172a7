/*
 * One-method contract whose implementer receives a RegisterActivity instance.
 */
package com.pb.editorial.login;

public interface RegisterActivityListener {

	void injectRegisterActivity(RegisterActivity activity);

}
