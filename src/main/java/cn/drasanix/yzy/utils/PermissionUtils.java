/*
 * Declares a class with no fields or methods; it holds nothing.
 */
package cn.drasanix.yzy.utils;

public class PermissionUtils {
}
