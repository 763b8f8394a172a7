/*
 * Single-method contract for injecting a FormFragment instance.
 */
package com.pb.editorial.login;

public interface LoginActivityInjector {
    void injectLoginActivity(FormFragment fragment);
}
