// Stand-in for Amplify's com.amplifyframework.core.Consumer.
package com.amplifyframework.core;

public interface Consumer<T> {
    void accept(T value);
}
