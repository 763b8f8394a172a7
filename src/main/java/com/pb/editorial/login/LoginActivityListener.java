/*
 * One-method callback contract whose implementer receives a LoginActivity instance.
 */
package com.pb.editorial.login;

public interface LoginActivityListener {

	void onLoginActivityReady(LoginActivity activity);

}
