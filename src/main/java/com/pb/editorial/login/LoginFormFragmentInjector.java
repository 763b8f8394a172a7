/*
 * Single-method contract for injecting a LoginFormFragment2 instance.
 */
package com.pb.editorial.login;

public interface LoginFormFragmentInjector {
    void injectLoginForm(LoginFormFragment2 fragment);
}
