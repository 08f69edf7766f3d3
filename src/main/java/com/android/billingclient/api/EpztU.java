/*
 * Callable that passes the stored billing client and string to rajP.access$28800, hands two values
 * from the returned object to the stored listener, and returns null.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

final class EpztU implements Callable {
  final rajP Bfz;
  final String FaL;
  final MyMYL rajP_3;

  @Override
  public final Object call() throws Exception {
    wGo result;
    result = rajP.access$28800(Bfz, FaL);
    rajP_3.zc(result.zc(), result.FaL());
    return null;
  }

  EpztU(rajP billingClient, String uid, MyMYL listener) {
    this.Bfz=billingClient;
    this.FaL=uid;
    this.rajP_3=listener;
  }
}
