/*
 * Declares the one component call that injects a RegisterFormFragment2.
 */
package com.pb.editorial.login;

public interface LoginInjector {
    void inject(RegisterFormFragment2 registerFormFragment2);
}
