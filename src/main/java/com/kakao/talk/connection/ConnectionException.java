/*
 * A checked exception without state, declared by ApiResponseHandler.onSuccess.
 */
package com.kakao.talk.connection;

public class ConnectionException extends Exception {
}
