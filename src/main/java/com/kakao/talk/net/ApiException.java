/*
 * A checked exception without state, declared by ApiResponseHandler.onSuccess.
 */
package com.kakao.talk.net;

public class ApiException extends Exception {
}
