/*
 * Single-method contract that HiltLoginActivityBase casts its component to for injection.
 */
package com.pb.editorial.login;

public interface HiltBaseActivityInjector {
    void injectBase(UserAuthBaseFragment fragment);
}
