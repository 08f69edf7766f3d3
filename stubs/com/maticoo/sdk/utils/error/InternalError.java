package com.maticoo.sdk.utils.error;

/**
 * Stand-in for the Maticoo SDK's InternalError: the type InitCallback.onError names. The stand-in's
 * init never fails, so none is ever made.
 */
public class InternalError {
}
