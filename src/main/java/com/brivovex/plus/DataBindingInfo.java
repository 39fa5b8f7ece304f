/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.brivovex.plus;

public class DataBindingInfo {
}
