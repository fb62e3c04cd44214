/*
 * Declares an empty class with no state, constructor parameters or methods.
 */
package id.co.cyrezo.movin.service

class SelfManagedCallList{
}
