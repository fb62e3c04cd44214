/*
 * Holds the binding-resource id constants; only _all, with value 0, exists.
 */
package id.co.cyrezo.movin;

public class BR {
  public static final int _all = 0;
}
