/*
 * Declares an empty class with no fields or methods.
 */
package com.cymevio.zgbx.rest.entity.app;

public class test {
}
