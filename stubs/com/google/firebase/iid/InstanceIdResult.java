package com.google.firebase.iid;

/**
 * Stand-in for the push service's instance id result (its servers can't be reached here).
 */
public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
