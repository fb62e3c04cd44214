/*
 * Empty class with no fields or methods.
 */
package id.co.cyrezo.movin;

public class DataBindingInfo {
}
