/*
 * Holds one SSO result: a success flag, an optional value and an optional SSOError. Fields skipped
 * by the shorter constructors stay null, which is why the request chains test getError() != null.
 */
package com.galvimex.beinmaster.api.sso;

public class SSOResponse<T> {
    private T value;
    private SSOError error;
    private boolean isSuccess;

    public SSOResponse(T value, boolean isSuccess, SSOError error) {
        this.value = value;
        this.isSuccess = isSuccess;
        this.error = error;
    }

    public SSOError getError() {
        return error;
    }

    public T getValue() {
        return value;
    }

    public boolean getSuccess() {
        return isSuccess;
    }

    public SSOResponse(boolean isSuccess, SSOError error) {
        this.isSuccess = isSuccess;
        this.error = error;
    }

    public SSOResponse(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
