/*
 * Declares an empty marker interface with no methods, which FjUpload implements.
 */
package com.landetro.Utils;

public interface BundleInstance {
}
