/*
 * Single-method contract for injecting a RegisterFormFragment instance.
 */
package com.pb.editorial.login;

public interface RegisterFormInjector {
    public void injectRegisterForm(RegisterFormFragment fragment);
}
