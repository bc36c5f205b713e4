/*
 * Declares an empty class with no fields or methods.
 */
package com.renvazo.renvazo.okhttp.callback;

public class PreCallback{
}
