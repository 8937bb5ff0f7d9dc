/*
 * An empty public class with no members or behaviour.
 */
package com.landetro.ZXWNew.wxapi;

public class WXEntryActivity {
}
