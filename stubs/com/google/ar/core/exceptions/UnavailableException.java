// Stand-in for ARCore (com.google.ar:core, not served): the device is reported as not supporting
// AR, so no session is ever created. See README "Stand-ins".
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
}
