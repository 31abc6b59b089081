/*
 * A marker interface with no members.
 */
package com.garsatia.threeDS2.main.common.utils.requests;

public interface RequestDataContract {
}
