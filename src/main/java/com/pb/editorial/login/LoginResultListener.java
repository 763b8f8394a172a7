/*
 * One-method callback contract whose implementer receives a LoginFormFragment instance.
 */
package com.pb.editorial.login;

public interface LoginResultListener {

	void onLoginResult(LoginFormFragment fragment);

}
