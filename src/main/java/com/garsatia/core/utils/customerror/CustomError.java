package com.garsatia.core.utils.customerror;

/**
 * There are no setters, so each error's codes, message and data are fixed by whoever builds it.
 */
public interface CustomError {
    /* @description transient data containing results or values of the given step to be used later by the workflow. */
    Object getData();
    /* @description error code to be conveyed to the 3DS Server. */
    String getErrorCode();
    /* @description error message to be conveyed in case of cancelled flow to the ACS. */
    String getRequestorMessage();
    /* @description error code to be conveyed in case of cancelled flow to the ACS. */
    String getRequestorCode();
    /* @description throwable produced in case of error which may or may not be fatal. */
    Throwable getError();
}
