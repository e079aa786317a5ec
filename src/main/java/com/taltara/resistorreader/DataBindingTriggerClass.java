/*
 * Declares an empty public class with no fields or methods.
 */
package com.taltara.resistorreader;

public class DataBindingTriggerClass {
}
