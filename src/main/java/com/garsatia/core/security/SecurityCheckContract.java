/*
 * Declares one check that reports its outcome as an array of strings.
 */
package com.garsatia.core.security;

public interface SecurityCheckContract {

  String[] securityCheck();
}
