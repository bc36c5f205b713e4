package com.renvazo.renvazo.FingerPrinLogin.interfaze;

/**
 * Listener for operations of the login page.
 */
public interface LoginPageOperationListener {
}
