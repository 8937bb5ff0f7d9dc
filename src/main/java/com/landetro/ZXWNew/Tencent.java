/*
 * Declares an empty class with no fields, methods or state.
 */
package com.landetro.ZXWNew;

public class Tencent {
}
