/*
 * An empty interface: it declares no constants or methods.
 */
package com.landetro.mychart;

public interface IViewConst {
}
