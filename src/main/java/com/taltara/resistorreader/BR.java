/*
 * Declares binding variable ids; its one id, _all, equals zero.
 */
package com.taltara.resistorreader;

public class BR {
  public static final int _all = 0;
}
