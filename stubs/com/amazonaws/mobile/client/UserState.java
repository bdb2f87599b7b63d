// Stand-in for the AWS mobile client's com.amazonaws.mobile.client.UserState.
package com.amazonaws.mobile.client;

public enum UserState {
    SIGNED_IN
}
